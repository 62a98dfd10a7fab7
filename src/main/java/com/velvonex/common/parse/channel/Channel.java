package com.velvonex.common.parse.channel;

import android.content.Context;
import android.content.Intent;

import com.velvonex.common.bean.ConfigIDBean;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.utils.MetaInfo;

/**
 * A login and pay channel. InitManager creates it by reflection from the manifest meta-data and
 * the Project hands the game's calls to it.
 */
public abstract class Channel {

    private boolean channelInitialised;

    /**
     * Runs once, when the framework creates the channel.
     */
    protected abstract void initChannel();

    /**
     * Calls initChannel the first time only. InitManager calls it when it creates the channel.
     */
    public final synchronized void create() {
        if (!channelInitialised) {
            channelInitialised = true;
            initChannel();
        }
    }

    public abstract void setLogoutListener(CallBackListener<String> logoutListener);

    public abstract void init(Context context, CallBackListener<String> initCallBackListener);

    public abstract void login(Context context, CallBackListener<LoginInfo> loginCallBackListener);

    public abstract void logout(Context context, CallBackListener logoutCallBackListener);

    public abstract void loginBack(Context context, UserInfo userInfo);

    public abstract void getPlayInfo(Context context, CallBackListener<PlayerBean> callBackListener);

    public abstract void pay(Context context, OrderInfo order, CallBackListener payCallBackListener);

    public abstract void exit(Context context, ExitCallBackLister exitCallBackLister);

    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    /**
     * Nothing to do here; a channel overrides it to see permission results.
     */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Settings of this channel from the manifest meta-data (rate: VELVONEX_RATE).
     */
    public ConfigIDBean getConfigIDBean(Context context) {
        ConfigIDBean configIDBean = new ConfigIDBean();
        configIDBean.setRate(MetaInfo.getRate(context));
        return configIDBean;
    }
}
