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
    private ForgetFirstView forgetFirstView;

    ForgetFirstPresenter(ForgetFirstView mViews) {
        forgetFirstView = mViews;
    }

    /**
     * Requests a verification code for the given scene. The loading dialog is closed on every
     * callback path before the result is shown.
     */
    public void sencode(MobileBean mobileBean, String type) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", mobileBean);
        paramsAll.put("scene", type);
        new VolleyRequestManager().post(AppUrl.SENDCODE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forgetFirstView.hideLoading();
                BaseBean b = new Gson().fromJson(object.toString(), BaseBean.class);
                if (b.getRet() == 1) {
                    forgetFirstView.sendCode(b);
                }else {
                    forgetFirstView.showError(b.getMsg());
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
     * The first argument is the scene name, not a password. It is sent as "scene" next to the
     * phone and code.
     */
    public void verifyCode(String forgetPassword, MobileBean mobileBean) {
        forgetFirstView.showLoading();
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", mobileBean);
        paramsAll.put("scene", forgetPassword);
        new VolleyRequestManager().post(AppUrl.VERIFYCODE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                forgetFirstView.hideLoading();
                BaseBean b = new Gson().fromJson(object.toString(), BaseBean.class);
                // Only ret == 1 moves the screen on to the second step. Any other ret shows the
                // server's msg and leaves the fields as they are.
                if (b.getRet() == 1) {
                    forgetFirstView.verifyCode(b);
                }else {
                    forgetFirstView.showError(b.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                forgetFirstView.hideLoading();
                forgetFirstView.showError(message);
            }
        });
    }
}
