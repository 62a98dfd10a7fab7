/*
 * Sends the bind-phone and send-code requests for BindActivity and reports each outcome through
 * BindPhoneView. Each method shows loading, posts a TreeMap of beans to its AppUrl endpoint with a
 * new VolleyRequestManager, then hides loading in both callbacks. A reply whose ret is 1 goes to
 * the matching view method; any other ret, or a transport failure, ends in showError with the
 * server or error message.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.TreeMap;

/**
 * 绑定手机Presenter
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Kept from the constructor and used for every callback, alongside whatever BasePresenter
     * holds.
     */
    private BindPhoneView bindPhoneView;

    BindPhonePresenter(BindPhoneView mViews) {
        bindPhoneView = mViews;
    }

    public void bindPhone(UserBean userBean,VelvonexTokenBean velvonexTokenBean) {
        // Loading is shown first, and both onSuccess and onFailure hide it, so each request ends
        // with the dialog closed.
        bindPhoneView.showLoading();
        // A TreeMap iterates keys in sorted order, so "user" comes before "velvonex_token".
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", userBean);
        paramsAll.put("velvonex_token", velvonexTokenBean);
        new VolleyRequestManager().post(AppUrl.BINDPHONE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                bindPhoneView.hideLoading();
                // The raw response is turned into text and parsed as BaseBean; only its ret and
                // msg fields are read here.
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                // Only ret == 1 counts as success; every other value, including 0, shows the
                // server's msg.
                if (baseBean.getRet() == 1) {
                    bindPhoneView.bindPhone(baseBean);
                }else {
                    bindPhoneView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                bindPhoneView.hideLoading();
                // errCode is not used; only the message reaches the user.
                bindPhoneView.showError(message);
            }
        });
    }

    /**
     * scene tells the server which flow the code is for, e.g. "bind_phone" from the bind screen.
     */
    public void sendCode(MobileBean mobileBean, String scene) {
        // Follows the same show, post, hide, ret-check pattern as bindPhone, but sends the
        // MobileBean under "user" together with the scene.
        bindPhoneView.showLoading();
        TreeMap<String, Object> paramsAll = new TreeMap<>();
        paramsAll.put("user", mobileBean);
        paramsAll.put("scene", scene);
        new VolleyRequestManager().post(AppUrl.SENDCODE, paramsAll, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                bindPhoneView.hideLoading();
                BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    // On success the view starts its countdown.
                    bindPhoneView.sendCode(baseBean);
                }else {
                    bindPhoneView.showError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                bindPhoneView.hideLoading();
                bindPhoneView.showError(message);
            }
        });
    }
}
