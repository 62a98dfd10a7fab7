/*
 * Sends the real-name verification request and turns its result into calls on AuthenticationView.
 * doAuthentication shows loading and posts the token and user beans through a new
 * VolleyRequestManager. On either outcome it hides loading before reporting success or an error
 * message.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    /**
     * Held directly because super() receives no view, and every callback below reports through
     * this reference.
     */
    private AuthenticationView authenticationView;

    public AuthenticationPresenter(AuthenticationView mViews) {
        super();
        this.authenticationView = mViews;
    }

    public void doAuthentication(UserBean userBean,VelvonexTokenBean velvonexTokenBean) {
        authenticationView.showLoading();
        // A TreeMap keeps the parameters sorted by key, so user comes before velvonex_token.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", velvonexTokenBean);
        params.put("user", userBean);
        VolleyRequestManager volley = new VolleyRequestManager();
        volley.post(AppUrl.CERTIFICATION, params, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                authenticationView.hideLoading();
                // The success body is parsed as a BaseBean. Only ret 1 counts as verified, and any
                // other value, such as 0, leads to showError with the server's msg.
                BaseBean bean = new Gson().fromJson(result.toString(), BaseBean.class);
                if (bean.getRet() == 1) {
                    authenticationView.certification(bean);
                } else {
                    authenticationView.showError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                authenticationView.hideLoading();
                // Network or HTTP failures show the manager's message, and errCode is not used.
                authenticationView.showError(message);
            }
        });
    }
}
