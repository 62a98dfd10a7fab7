/*
 * Sends registration and account-login requests for the register screen and turns the replies into
 * calls on RegisterView. Each request shows the loading indicator, posts the user bean under the
 * key velvonex_user, and hides the indicator in both callbacks. A reply counts as success only
 * when its ret field is 1; otherwise its msg goes to showError. A successful login also passes the
 * authorize code to Delegate.loginListener.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class RegistPresenter extends BasePresenter<RegisterView> {
    private RegisterView registerView;


    /**
     * Keeps the view for the callbacks. Every method here calls it, so it must not be null.
     */
    public RegistPresenter(RegisterView mViews) {
        this.registerView = mViews;
    }

    /**
     * 注册接口
     */
    public void doRegister(JHUserBean userBean) {
        registerView.showLoading();

        // This is a one-entry map: the whole bean is sent as the value of velvonex_user.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", userBean);
        new VolleyRequestManager().post(AppUrl.REGIST_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                registerView.hideLoading();
                // The reply is parsed into BaseBean to read ret and msg, and on success the view
                // receives this same object.
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    registerView.register(baseBean);
                } else {
                    // Joining with an empty string turns a null msg into the text "null" instead
                    // of passing null on.
                    registerView.showError("" + baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                registerView.hideLoading();
                registerView.showError(message);
            }
        });

    }

    /**
     * 账号登录接口
     */
    public void accountlogin(JHUserBean userBean) {
        registerView.showLoading();

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", userBean);
        new VolleyRequestManager().post(AppUrl.LOGIN_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                registerView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    // The same reply text is parsed a second time, as LoginBean, to reach the
                    // nested token.
                    LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                    // The view is told first, so RegisterActivity saves the account list before
                    // the listener receives the code.
                    registerView.loginAccount(loginBean);
                    LoginInfoBean loginInfo = new LoginInfoBean();
                    loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                    // Delegate.loginListener must already be set when a successful login reply
                    // arrives. It receives only the authorize code.
                    Delegate.loginListener.onSuccess(loginInfo);
                } else {
                    registerView.showError(baseBean.getMsg());
                }

            }

            @Override
            public void onFailure(int errCode, String message) {
                registerView.hideLoading();
                registerView.showError(message);
            }
        });

    }


}
