/*
 * Wraps the inherited channel's login and payment with calls to the app's own server, both gated
 * on InitManager's init state. Login runs the channel login, posts its parameters to the OAUTH URL
 * and hands the caller only the authorize code from the reply. Payment posts an order built from
 * the stored user info and the OrderInfo to the ORDER URL, copies the server's payment fields back
 * into the OrderInfo, and only then starts the channel payment. The custom value kept from login
 * is shared state that later payments send back.
 */
package com.velvonex.project;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.config.AppConfig;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.net.HttpCallBack;
import com.velvonex.common.net.HttpUrl;
import com.velvonex.common.net.bean.CpOrderBean;
import com.velvonex.common.net.bean.LoginBackBean;
import com.velvonex.common.net.bean.PaymentBean;
import com.velvonex.common.net.bean.UserBean;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.common.utils.JHDeviceStatistics;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JuHeProject extends Project {


    private final String TAG = getClass().getSimpleName();
    /**
     * Custom value from the most recent channel login that carried one; null until then, and added
     * to every order request while set.
     */
    private Object mCustom;

    @Override
    public void init(Activity activity, final CallBackListener callBackListener) {
        super.init(activity, callBackListener);
        // Device statistics are set up after the base init has run, using the same activity.
        JHDeviceStatistics.getInstance().setDeviceStatistics(activity);
    }


    @Override
    public void login(final Activity activity, final CallBackListener<LoginInfo> loginInfoCallBackListener) {
        Log.e(TAG, "login");
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, "请先初始化", Toast.LENGTH_SHORT).show();
        } else { // 已经初始化
            channel.login(activity, new CallBackListener<LoginInfo>() {

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    //替换成聚合登录，向登录接口发送post请求
                    Map<String, Object> mParamMap = new TreeMap<>();
                    // The TreeMap keeps keys sorted, so the request map iterates as custom, then
                    // login_params.
                    mParamMap.put("login_params", loginInfo.getLoginParams());
                    if (loginInfo.getCustom() != null) {
                        mParamMap.put("custom", loginInfo.getCustom());
                        // Only a non-null custom overwrites the field, so a later login without
                        // one leaves the earlier value in place for payments.
                        mCustom = loginInfo.getCustom();
                    }
                    HttpUrl.doJsonPost(activity, AppConfig.URL.OAUTH, mParamMap, new HttpCallBack() {
                        @Override
                        public void onSuccess(Object o) {//返回的值用来解析出authorizecode
                            Gson gson = new Gson();
                            // The reply text is mapped onto UserBean and the authorize code is
                            // read from content.velvonex_token.authorize_code; the caller gets a
                            // fresh LoginInfo with only that code set, not the channel's login
                            // params.
                            UserBean loginBean = gson.fromJson(o.toString(), UserBean.class);
                            LoginInfo info = new LoginInfo();
                            info.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                            loginInfoCallBackListener.onSuccess(info);//里面包含authorizecode
                        }

                        @Override
                        public void onFailure(final int code, final String msg) {
                            // Server failures pass through with the HTTP layer's code and message,
                            // as channel failures do below.
                            loginInfoCallBackListener.onFailure(code, msg);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String msg) {
                    loginInfoCallBackListener.onFailure(code, msg);
                }
            });
        }
    }


    //发起支付
    @Override
    public void pay(final Activity activity, final OrderInfo orderInfo, final CallBackListener callBackListener) {

        Log.e(TAG, "pay");
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, "请先初始化", Toast.LENGTH_SHORT).show();
        } else { // 已经初始化
            // pay_type is set to channel both on the OrderInfo handed to the channel later and on
            // the payment object sent to the server.
            orderInfo.setPayType("channel"); //变更pay_type字段
            Map<String, Object> mParamMap = new TreeMap<>();
            LoginBackBean.ContentEntity.Velvonex_tokenEntity velvonexTokenEntity
                    = new LoginBackBean.ContentEntity.Velvonex_tokenEntity();
            // Access token and user id are read from getUserInfo() at call time and sent as
            // separate velvonex_token and user objects.
            velvonexTokenEntity.setAccess_token(getUserInfo().getAccessToken());
            LoginBackBean.ContentEntity.UserEntity userEntity
                    = new LoginBackBean.ContentEntity.UserEntity();
            userEntity.setUser_id(getUserInfo().getUserId());
            PaymentBean paymentBean = new PaymentBean();
            paymentBean.setPay_type("channel");
            CpOrderBean cpOrderBean = new CpOrderBean();
            cpOrderBean.setCp_order_no(orderInfo.getCpOrderNo());
            cpOrderBean.setNotify_url(orderInfo.getNotifyUrl());
            cpOrderBean.setCp_money(orderInfo.getCpMoney());
            cpOrderBean.setCp_currency(orderInfo.getCpCurrency());
            CpOrderBean.ProductEntity productEntity = new CpOrderBean.ProductEntity();
            productEntity.setProduct_id(orderInfo.getProductId());
            productEntity.setProduct_name(orderInfo.getProductName());
            cpOrderBean.setProduct(productEntity);
            CpOrderBean.RoleEntity roleEntity = new CpOrderBean.RoleEntity();
            roleEntity.setRole_id(orderInfo.getRoleId());
            roleEntity.setRole_name(orderInfo.getRoleName());
            cpOrderBean.setRole(roleEntity);
            CpOrderBean.ServerEntity serverEntity = new CpOrderBean.ServerEntity();
            serverEntity.setServer_id(orderInfo.getServerId());
            serverEntity.setServer_name(orderInfo.getServerName());
            cpOrderBean.setServer(serverEntity);
            mParamMap.put("user", userEntity);
            mParamMap.put("velvonex_token", velvonexTokenEntity);
            mParamMap.put("cp_order", cpOrderBean);
            mParamMap.put("payment", paymentBean);
            // In sorted key order the request holds cp_order, custom when present, payment, user,
            // velvonex_token.
            if (mCustom != null) {
                mParamMap.put("custom", mCustom);
            }
            // 调用自己的服务器下单

            HttpUrl.doJsonPost(activity, AppConfig.URL.ORDER, mParamMap, new HttpCallBack() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject json = new JSONObject(o.toString());
                        Gson gson = new Gson();
                        // toJson on a String yields a quoted, escaped JSON string literal of the
                        // reply; it is used only for this log line.
                        String mData = gson.toJson(o.toString());
                        Log.e("下单返回结果", mData);
                        // payment_no becomes the order number and the server's notify_url replaces
                        // the one the caller set, so the channel sees the server's values.
                        orderInfo.setOrderNo(json.getJSONObject("content").getJSONObject("payment").getString("payment_no"));
                        orderInfo.setNotifyUrl(json.getJSONObject("content").getJSONObject("payment").getString("notify_url"));
                        // An empty pay_params arrives as the array [], which getJSONObject would
                        // reject; only a non-empty object such as {"a":1} is stored as its JSON
                        // text, otherwise the OrderInfo keeps whatever pay params it already had.
                        if (!json.getJSONObject("content").get("pay_params").toString().equals("[]")) {
                            orderInfo.setmPayParams(json.getJSONObject("content").getJSONObject("pay_params").toString());
                        }
                        // The channel payment starts only once the server order exists. A failed
                        // order goes to onFailure with the server's code, a reply without the
                        // order's fields with -1.
                        channel.pay(activity, orderInfo, callBackListener);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackListener.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Order creation failures reach the caller directly and the channel payment is
                    // never started.
                    callBackListener.onFailure(code, msg);
                }
            });
        }
    }
}
