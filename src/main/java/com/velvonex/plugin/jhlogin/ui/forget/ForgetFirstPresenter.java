/*
 * Makes the send-code and verify-code requests for the first forgot-password screen and sends the
 * results back through ForgetFirstView. Both methods show loading, post a TreeMap holding the
 * MobileBean under "user" and the scene under "scene", and hide loading on success and on failure.
 * Only a parsed ret of 1 reaches sendCode or verifyCode on the view; anything else ends in
 * showError.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

/**
 * 忘记密码第一个页面
 */
public class ForgetFirstPresenter extends BasePresenter<ForgetFirstView> {
    /**
     * The view given to the constructor, which receives every callback from both requests.
     */
    private ForgetFirstView forgetFirstView;

    ForgetFirstPresenter(ForgetFirstView mViews) {
        forgetFirstView = mViews;
    }

    /**
     * Has the same body shape as BindPhonePresenter.sendCode, so the two send the same parameters
     * to the same SENDCODE endpoint.
     */
    public void sendCode(MobileBean mobileBean, String scene) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", mobileBean);
        paramsAll.put("scene", scene);
        new VolleyRequestManager().post(AppUrl.SENDCODE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forgetFirstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // Any ret other than 1 is a server-side rejection, and its msg is shown as the
                // error.
                if (baseBean.getRet() == 1) {
                    forgetFirstView.sendCode(baseBean);
                }else {
                    forgetFirstView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forgetFirstView.hideLoading();
                forgetFirstView.showError(message);
            }
        });
    }

    /**
     * The scene comes first here, the reverse of sendCode's order, so callers must pass it first.
     */
    public void verifyCode(String scene, MobileBean mobileBean) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", mobileBean);
        paramsAll.put("scene", scene);
        new VolleyRequestManager().post(AppUrl.VERIFYCODE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forgetFirstView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    // Only this path lets the view move on to the next step.
                    forgetFirstView.verifyCode(baseBean);
                }else {
                    forgetFirstView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forgetFirstView.hideLoading();
                // A transport failure leaves the user on this screen with the error message shown.
                forgetFirstView.showError(message);
            }
        });
    }
}
