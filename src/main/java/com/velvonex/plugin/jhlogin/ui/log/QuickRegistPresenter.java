/*
 * Runs the two requests of the quick-game flow for LogActivity. doRegister posts the ad bean to
 * AppUrl.QUICKREGISTER and passes the parsed reply to regist, which in turn calls accountlogin to
 * post the user bean to AppUrl.LOGIN_ACCOUNT. Each request shows the view's loading dialog first
 * and hides it in both callbacks. A reply with ret other than 1, or a transport failure, goes to
 * showError.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class QuickRegistPresenter extends BasePresenter<QuickRegisterView> {
    private QuickRegisterView quickRegisterView;

    public QuickRegistPresenter(QuickRegisterView mViews) {
        this.quickRegisterView = mViews;
    }

    public void doRegister(ADBean ads) {
        quickRegisterView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("ad", ads);
        new VolleyRequestManager().post(AppUrl.QUICKREGISTER, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                quickRegisterView.hideLoading();
                // The reply is parsed twice. It is read first as a BaseBean for ret and msg, then,
                // only on success, as a QuickRegisterBean for its content.
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    QuickRegisterBean quickRegisterBean = new Gson().fromJson(object.toString(), QuickRegisterBean.class);
                    quickRegisterView.regist(quickRegisterBean);
                } else {
                    quickRegisterView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                quickRegisterView.hideLoading();
                quickRegisterView.showError(message);
            }
        });
    }

    public void accountlogin(JHUserBean velvonex_user) {
        quickRegisterView.showLoading();
        TreeMap<String, Object> params = new TreeMap<>();
        // The user bean is sent under the "velvonex_user" key, the same key the password-reset
        // request uses.
        params.put("velvonex_user", velvonex_user);
        new VolleyRequestManager().post(AppUrl.LOGIN_ACCOUNT, params, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                quickRegisterView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    LoginBean loginBean = new Gson().fromJson(object.toString(), LoginBean.class);
                    // The view's login handler, which updates the saved-account list, runs before
                    // the host listener is notified.
                    quickRegisterView.login(loginBean);
                    LoginInfoBean loginInfo = new LoginInfoBean();
                    // The authorization code from content.velvonex_token is the only field set on
                    // the LoginInfoBean passed to the listener.
                    loginInfo.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                    Delegate.loginListener.onSuccess(loginInfo);
                } else {
                    quickRegisterView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                quickRegisterView.hideLoading();
                quickRegisterView.showError(message);
            }
        });
    }
}
