/*
 * Adapts the generic Channel contract to a login plugin and a pay plugin by delegating each call
 * and converting beans between the common types and the plugin types. init must run first: it
 * fills the shared JhConfigBean singleton from manifest metadata and the config rate, initializes
 * the login plugin and stores the Activity. Payment runs in two stages: the login plugin creates
 * the order, then the pay plugin opens alipay or wechat with the returned pay URL. A
 * switch-account login reports to the listener from setLogoutListener instead of the login
 * callback.
 */
package com.velvonex.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.interfaces.ExitCallBackLister;
import com.velvonex.common.parse.channel.Channel;
import com.velvonex.common.utils.MetaInfo;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.OrdersBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhpay.JHPayPlugin;
import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

public class VelvoNexSDK extends Channel {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set only in init, by casting the context passed there, so init needs an Activity context or
     * the cast throws ClassCastException.
     */
    private Activity activity;

    @Override
    protected void initChannel() {
        // Only logs; the plugin setup happens in init.
        Log.e(TAG, this.getClass().getSimpleName() + " has" + " init");
    }

    /**
     * Gets switch-account results from login; stays null until setLogoutListener is called.
     */
    private CallBackListener<String> logoutListener;

    @Override
    public void setLogoutListener(CallBackListener<String> logoutListener) {
        this.logoutListener = logoutListener;
    }


    @Override
    public void init(Context context, CallBackListener<String> initCallBackListener) {
        Log.e(TAG, this.getClass().getSimpleName() + " init");
        // Each config value goes into a singleton before the login plugin's init is called below.
        JhConfigBean.getInstance().setChannelId(MetaInfo.getChannelId(context));
        // The ratio comes from the channel config's rate, not from MetaInfo like the other values.
        JhConfigBean.getInstance().setRatio(getConfigIDBean(context).getRate());
        JhConfigBean.getInstance().setPackageId(MetaInfo.getPackageId(context));
        JhConfigBean.getInstance().setGameId(MetaInfo.getGameId(context));
        JhConfigBean.getInstance().setClientKey(MetaInfo.getClientKey(context));
        JHLoginPlugin.getInstance().init(context);
        activity = (Activity) context;
        // Only now is the plugin ready for the caller's follow-up, such as a login.
        initCallBackListener.onSuccess("初始化成功");
    }

    @Override
    public void onRequestPermissionsResult(Context activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // The base class handles the result first, then the login plugin gets the same arguments.
        JHLoginPlugin.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void login(final Context context, final CallBackListener<LoginInfo> loginCallBackListener) {
        Log.e(TAG, this.getClass().getSimpleName() + "login");
        JHLoginPlugin.getInstance().login(context, new JHCallBackListener<LoginInfoBean>() {
            @Override
            public void onSuccess(LoginInfoBean loginInfoBean) {
                LoginInfo loginInfo = new LoginInfo();
                // The same authorize code fills both the authorize code and the login params.
                loginInfo.setAuthorizeCode(loginInfoBean.getAuthorizeCode());
                // The aggregation login (JuHeProject) sends this as the channel's login params.
                loginInfo.setLoginParams(loginInfoBean.getAuthorizeCode());
                // On a switch-account result, only logoutListener is called and
                // loginCallBackListener gets nothing.
                if (loginInfoBean.getSwitchaccount()) {
                    logoutListener.onSuccess("切换账号成功");
                } else {
                    loginCallBackListener.onSuccess(loginInfo);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                // Code and message pass through unchanged.
                loginCallBackListener.onFailure(code, msg);
            }
        });
    }

    @Override
    public void logout(Context context, final CallBackListener logoutCallBackListener) {
        Log.e(TAG, this.getClass().getSimpleName() + " logout");
        JHLoginPlugin.getInstance().logout(context, new JHCallBackListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The plugin's result object is dropped; the caller gets a fixed string.
                logoutCallBackListener.onSuccess("注销账号");
            }

            @Override
            public void onFailure(int code, String msg) {
                logoutCallBackListener.onFailure(code, msg);
            }
        });
    }


    @Override
    public void loginBack(Context context, UserInfo userInfo) {
        // Builds a nested bean: content holds a token entity (access token and expire) and a user
        // entity (user id), then hands it to the login plugin.
        LoginBackBean loginBackBean = new LoginBackBean();
        LoginBackBean.ContentEntity contentEntity = new LoginBackBean.ContentEntity();
        LoginBackBean.ContentEntity.Velvonex_tokenEntity velvonex_tokenEntity = new LoginBackBean.ContentEntity.Velvonex_tokenEntity();
        velvonex_tokenEntity.setAccess_token(userInfo.getAccessToken());
        // The expire field is filled from the user info's extra data.
        velvonex_tokenEntity.setExpire(userInfo.getExtraData());
        contentEntity.setVelvonex_token(velvonex_tokenEntity);
        LoginBackBean.ContentEntity.UserEntity userEntity = new LoginBackBean.ContentEntity.UserEntity();
        userEntity.setUser_id(userInfo.getUserId());
        contentEntity.setUser(userEntity);

        loginBackBean.setContent(contentEntity);
        JHLoginPlugin.getInstance().loginBack(context, loginBackBean);

    }

    @Override
    public void getPlayInfo(Context context, CallBackListener<PlayerBean> callBackListener) {
        PlayerBean playerBean = new PlayerBean();
        // Always ends in onFailure with code 105 and an empty message; no player info is fetched.
        playerBean.setRetCode(105);
        callBackListener.onFailure(105, "");
    }

    @Override
    public void pay(final Context context, OrderInfo order, final CallBackListener payCallBackListener) {

        Log.e(TAG, this.getClass().getSimpleName() + " pay");

        // Copies each order field one-to-one into the plugin's order bean.
        OrdersBean ordersBean = new OrdersBean();
        ordersBean.setCpCurrency(order.getCpCurrency());
        ordersBean.setCpMoney(order.getCpMoney());
        ordersBean.setCpOrderNo(order.getCpOrderNo());
        ordersBean.setNotify_url(order.getNotifyUrl());
        ordersBean.setPayInfo(order.getPayInfo());
        ordersBean.setPayType(order.getPayType());
        ordersBean.setPayurl(order.getPayUrl());
        ordersBean.setProductCount(order.getProductCount());
        ordersBean.setProductId(order.getProductId());
        ordersBean.setProductName(order.getProductName());
        ordersBean.setRoleId(order.getRoleId());
        ordersBean.setRoleName(order.getRoleName());
        ordersBean.setServerId(order.getServerId());
        ordersBean.setServerName(order.getServerName());
        // Stage one: the login plugin creates the order, and the returned OrderBean gives the pay
        // type and URL used in stage two.
        JHLoginPlugin.getInstance().pay(context, ordersBean, new JHCallBackListener<OrderBean>() {
            @Override
            public void onSuccess(final OrderBean orderBean) {
                // For example, pay type "alipay" calls alipay with the pay URL, and "wechat" calls
                // wechatpay; only these two values start a payment.
                if (orderBean.getPayType().equals("alipay")) {
                    JHPayPlugin.getInstance().alipay(context, orderBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // Success reports the OrderBean from stage one, not the pay plugin's
                            // result string.
                            payCallBackListener.onSuccess(orderBean);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // The pay plugin's own code and message are replaced with 1001 and a
                            // fixed message.
                            payCallBackListener.onFailure(1001, "支付失败");
                        }
                    });
                } else if (orderBean.getPayType().equals("wechat")) {
                    JHPayPlugin.getInstance().wechatpay(context, orderBean.getPayurl(), new JHPayCallBackListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            payCallBackListener.onSuccess(orderBean);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Same mapping as the alipay branch: any wechat pay failure becomes
                            // code 1001.
                            payCallBackListener.onFailure(1001, "支付失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures while creating the order keep the login plugin's code and message.
                payCallBackListener.onFailure(code, msg);
            }
        });

    }


    @Override
    public void exit(Context context, ExitCallBackLister exitCallBackLister) {
        Log.e(TAG, this.getClass().getSimpleName() + " exit");
        // Shows no exit dialog of its own; onNotExitDialog leaves exit handling to the caller.
        exitCallBackLister.onNotExitDialog();
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to the login plugin unchanged.
        JHLoginPlugin.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }


}
