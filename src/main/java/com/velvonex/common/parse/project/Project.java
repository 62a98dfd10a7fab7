package com.velvonex.common.parse.project;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.parse.init.InitManager;

/**
 * The layer a game calls. Each call goes to the channel unless a subclass overrides it.
 */
public class Project {

    protected Channel channel;
    private UserInfo userInfo;

    /**
     * Joins this project to its channel; InitManager calls it when it creates both.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Initialises the channel. On success InitManager's init state turns true before the caller
     * hears it.
     */
    public void init(Activity activity, final CallBackListener<String> callBackListener) {
        channel.init(activity, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                InitManager.getInstance().setInitState(true);
                callBackListener.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                callBackListener.onFailure(code, msg);
            }
        });
    }

    public void login(Activity activity, CallBackListener<LoginInfo> loginInfoCallBackListener) {
        channel.login(activity, loginInfoCallBackListener);
    }

    public void pay(Activity activity, OrderInfo orderInfo, CallBackListener callBackListener) {
        channel.pay(activity, orderInfo, callBackListener);
    }

    public void logout(Activity activity, CallBackListener callBackListener) {
        channel.logout(activity, callBackListener);
    }

    /**
     * Keeps the user that the game's server confirmed (see getUserInfo), then tells the channel.
     */
    public void loginBack(Activity activity, UserInfo userInfo) {
        this.userInfo = userInfo;
        channel.loginBack(activity, userInfo);
    }

    /**
     * The user of the last loginBack, or null before any.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setLogoutListener(CallBackListener<String> logoutListener) {
        channel.setLogoutListener(logoutListener);
    }

    public void getPlayInfo(Activity activity, CallBackListener<PlayerBean> callBackListener) {
        channel.getPlayInfo(activity, callBackListener);
    }

    public void exit(Activity activity, ExitCallBackLister exitCallBackLister) {
        channel.exit(activity, exitCallBackLister);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
