/*
 * Sends the password-reset request. It wraps the user bean under the "velvonex_user" key, posts it
 * to AppUrl.FORGETPASSWORD, and turns the reply into view calls. The view's loading dialog is
 * shown before the post and hidden first in both the success and failure callbacks.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class ForgetSecondPresenter extends BasePresenter<ForgetSecondView> {

    /**
     * Taken from the constructor; every callback result is delivered to this reference.
     */
    private ForgetSecondView forgetSecondView;

    ForgetSecondPresenter(ForgetSecondView mViews) {
        this.forgetSecondView = mViews;
    }

    public void forgetPassword(VelvonexUserBean velvonexUserBean) {
        forgetSecondView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonexUserBean);
        new VolleyRequestManager().post(AppUrl.FORGETPASSWORD, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forgetSecondView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // A reply with ret 1 counts as success. Any other value, including 0, shows the
                // msg field of the same reply.
                if (baseBean.getRet() == 1) {
                    forgetSecondView.forgetPassword(baseBean);
                } else {
                    forgetSecondView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forgetSecondView.hideLoading();
                forgetSecondView.showError(message);
            }
        });
    }
}
