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
    private LoginView mvpRegistView;

    public LoginPresenter(LoginView mViews) {
        this.mvpRegistView = mViews;
    }

    /**
     * @Description:手机注册
     */
    public void phoneRegister(PhoneBean velvonex_user) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.REGIST_PHONE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mvpRegistView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            LoginInfoBean mlogin = new LoginInfoBean();
                            mlogin.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            mvpRegistView.registPhone(loginBean);
                            Delegate.loginListener.onSuccess(mlogin);
                        } else {
                            mvpRegistView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        mvpRegistView.hideLoading();
                        mvpRegistView.showError(message);
                    }
                });
    }

    /**
     * @Description:发送验证码
     */
    public void sencode(MobileBean mobileBean, String sence) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", mobileBean);
        params.put("scene", sence);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.SENDCODE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mvpRegistView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            mvpRegistView.sendCode(baseBean);
                        } else {
                            mvpRegistView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        mvpRegistView.hideLoading();
                        mvpRegistView.showError(message);
                    }
                });
    }

    /**
     * @Description:手机登录
     */
    public void phonelogin(PhoneBean velvonex_user) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.LOGIN_PHONE, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mvpRegistView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            mvpRegistView.loginPhone(loginBean);
                            LoginInfoBean mlogin = new LoginInfoBean();
                            mlogin.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            Delegate.loginListener.onSuccess(mlogin);
                        } else {
                            mvpRegistView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        mvpRegistView.hideLoading();
                        mvpRegistView.showError(message);
                    }
                });
    }

    /**
     * @Description:帐号登录
     */
    public void accountlogin(JHUserBean velvonex_user) {
        mvpRegistView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_user", velvonex_user);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.LOGIN_ACCOUNT, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        mvpRegistView.hideLoading();
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                            mvpRegistView.loginAccount(loginBean);
                            LoginInfoBean mlogin = new LoginInfoBean();
                            mlogin.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            Delegate.loginListener.onSuccess(mlogin);
                        } else {
                            mvpRegistView.showError(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        mvpRegistView.hideLoading();
                        mvpRegistView.showError(message);
                    }
                });
    }

}
