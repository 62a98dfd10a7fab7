/*
 * Runs the login screen's network requests. Each public method shows the view's loading state,
 * puts its argument into a TreeMap under a fixed key, and posts it to an AppUrl endpoint through a
 * new VolleyRequestManager. The response's toString text is first parsed with Gson as a BaseBean
 * to read ret. Only when ret is 1 is the same text parsed again as the endpoint's own bean and
 * passed to the matching view callback. For the three login-type requests, the authorize code is
 * also copied into a LoginInfoBean and handed to Delegate.loginListener. Any other ret shows the
 * server's msg, and a transport failure shows the callback's message.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Every request and callback reports to this view. It is set only in the constructor and must
     * be non-null, because each method calls showLoading on it before doing anything else.
     */
    private LoginView loginView;

    public LoginPresenter(LoginView mViews) {
        this.loginView = mViews;
    }

    /**
     * @Description:手机注册
     */
    public void phoneRegister(PhoneBean velvonex_user) {
        // Loading is shown before the post. Each callback hides it first, so the indicator closes
        // on every outcome.
        loginView.showLoading();
        // TreeMap keeps its keys sorted. The single entry is the PhoneBean under velvonex_user.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.REGIST_PHONE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        loginView.hideLoading();
                        // ret == 1 is the only success value. BaseBean is read here only for
                        // getRet and getMsg, so a failed response is never parsed as a LoginBean.
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            // The success body must contain content.velvonex_token.authorize_code.
                            // Any missing level makes this chain throw inside the callback.
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            // In registration, the view gets the LoginBean before the listener
                            // gets the authorize code.
                            loginView.registPhone(loginBean);
                            // Delegate.loginListener is a static field read when the response
                            // arrives, so it must be assigned by then.
                            Delegate.loginListener.onSuccess(loginInfo);
                        } else {
                            loginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        loginView.hideLoading();
                        // errCode is ignored, and only the message reaches the user.
                        loginView.showError(message);
                    }
                });
    }

    /**
     * @Description:发送验证码
     */
    public void sendCode(MobileBean mobileBean, String scene) {
        // Posts the mobile under user, together with the scene string as given, to SENDCODE.
        loginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", scene);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.SENDCODE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        loginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            // On success the view receives the bare BaseBean. Unlike the login
                            // methods, there is no second parse and no loginListener call.
                            loginView.sendCode(baseBean);
                        } else {
                            loginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        loginView.hideLoading();
                        loginView.showError(message);
                    }
                });
    }

    /**
     * @Description:手机登录
     */
    public void phonelogin(PhoneBean velvonex_user) {
        // Same flow as phoneRegister, but posts to LOGIN_PHONE and calls loginPhone. Here the view
        // is notified before the LoginInfoBean is built.
        loginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.LOGIN_PHONE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        loginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            loginView.loginPhone(loginBean);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            Delegate.loginListener.onSuccess(loginInfo);
                        } else {
                            loginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        loginView.hideLoading();
                        loginView.showError(message);
                    }
                });
    }

    /**
     * @Description:帐号登录
     */
    public void accountlogin(JHUserBean velvonex_user) {
        // Sends a JHUserBean instead of a PhoneBean under the same velvonex_user key, posts to
        // LOGIN_ACCOUNT, and ends in loginAccount plus the listener.
        loginView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.LOGIN_ACCOUNT, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        loginView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            loginView.loginAccount(loginBean);
                            LoginInfoBean loginInfo = new LoginInfoBean();
                            loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            Delegate.loginListener.onSuccess(loginInfo);
                        } else {
                            loginView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        loginView.hideLoading();
                        loginView.showError(message);
                    }
                });
    }

}
