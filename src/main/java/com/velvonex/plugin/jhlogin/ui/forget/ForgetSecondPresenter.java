package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class ForgetSecondPresenter extends BasePresenter<ForgetSecondView> {

    private ForgetSecondView forget_secondView;

    ForgetSecondPresenter(ForgetSecondView mViews) {
        this.forget_secondView = mViews;
    }

    public void forgetPassword(VelvonexUserBean velvonexUserBean) {
        forget_secondView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonexUserBean);
        new VolleyRequestManager().post(AppUrl.FORGETPASSWORD, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forget_secondView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    forget_secondView.forgetPassword(baseBean);
                } else {
                    forget_secondView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forget_secondView.hideLoading();
                forget_secondView.showError(message);
            }
        });
    }
}
