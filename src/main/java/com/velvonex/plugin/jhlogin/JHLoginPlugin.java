/*
 * Wraps a login and payment flow for a host app behind one singleton. init sets up the cache,
 * shared preferences and device statistics. login either opens a login screen or logs in
 * automatically with a stored token, and pay checks the server's real-name setting before it opens
 * the payment screen. The calls share state through SharedPreferencesHelper keys: loginBack stores
 * the user id, access token and first-login flag that login and pay read later, and logout sets
 * the switch flag that sends the next login to the account screen. Listeners are kept in
 * Delegate's static fields so the asynchronous request handlers can report results.
 */
package com.velvonex.plugin.jhlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.CpOrderBean;
import com.velvonex.plugin.jhlogin.commonbean.ForceRealNameBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBackUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.OrdersBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.commonbean.UserInfoBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.JHDeviceStatistics;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.RequestPermission;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;

import java.util.Map;
import java.util.TreeMap;

public class JHLoginPlugin {

    private String TAG = "JHLoginPlugin";
    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * partly constructed instance.
     */
    private volatile static JHLoginPlugin INSTANCE;
    private boolean hasInit;
    /**
     * Running count of how often the current non-numeric user name appears in the stored account
     * string. loginBack reads it inside its request callback to decide whether to show the bind
     * screen. Because this is a field on the singleton, it keeps its value from an earlier call
     * when loginBack skips the update for numeric (phone) logins.
     */
    private int count;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static JHLoginPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (JHLoginPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHLoginPlugin();
                }
            }
        }
        return INSTANCE;
    }


    protected synchronized void initPlugin() {
        if (!hasInit) {
            hasInit = true;
        }
    }

    /**
     * The context must be an Activity, because it is cast for the permission request. Device
     * statistics are collected here only if the phone permission is already granted. Otherwise
     * collection waits for onRequestPermissionsResult.
     */
    public void init(Context context) {
        ApplicationCache.init(context);
        if (SharedPreferencesHelper.sharedPreferences == null) {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(context);
            sp.init();
        }
        Map<String, Object> params = new TreeMap<>();
        boolean isgranted = RequestPermission.requestPhonePermission((Activity) context);
        if (isgranted) {
            JHDeviceStatistics.getInstance().setDeviceStatistics(params);
        }
        // Resets the authentication flag to an empty string, so the first unverified payment after
        // each init opens the real-name screen again (see pay).
        SharedPreferencesHelper.put(AppConfig.ISFIRST_AUTHENTICATION, "");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Statistics are collected whatever grantResults holds.
        if (requestCode == RequestPermission.REQUEST_PHONE) {
            Map<String, Object> params = new TreeMap<>();
            JHDeviceStatistics.getInstance().setDeviceStatistics(params);//获取设备信息
        }
    }

    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 登录方法
     */
    public void login(final Context context, JHCallBackListener<LoginInfoBean> loginInfoCallBackListener) {
        // Kept in a static field because the auto-login success path below reports through
        // Delegate.loginListener, not through the parameter.
        Delegate.loginListener = loginInfoCallBackListener;
        // An empty first-login flag means loginBack has never stored "first_login", so the user is
        // sent to the login-type selection screen.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISFIRST_LOGIN, "")))) {
            context.startActivity(new Intent(context, SelectLoginActivity.class));
        } else if (Boolean.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISSWITCH, false).toString())) {
            context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            SharedPreferencesHelper.put(AppConfig.ISSWITCH, false);
        } else {
            SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN, "");
            com.velvonex.plugin.jhlogin.ui.pay.UserBean user = new com.velvonex.plugin.jhlogin.ui.pay.UserBean();
            user.setUser_id(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "").toString());
            VelvonexTokenBean velvonexToken = new VelvonexTokenBean();
            velvonexToken.setAccess_token(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "").toString());
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("velvonex_token", velvonexToken);
            params.put("user", user);
            VolleyRequestManager httpCommunication = new VolleyRequestManager();
            // Auto-login posts the stored user id and access token. Both come from keys that
            // loginBack writes, and both default to empty strings if they were never stored.
            httpCommunication.post(AppUrl.AUTOLOGIN, params, new RequestCallback() {
                @Override
                public void onSuccess(Object resultJson) {
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(resultJson.toString(), BaseBean.class);
                    // A ret of 1 marks success. Only then is the body parsed again as a LoginBean
                    // to reach the nested authorize code.
                    if (baseBean.getRet() == 1) {
                        LoginBean loginBean = gson.fromJson(resultJson.toString(), LoginBean.class);
                        LoginInfoBean loginInfoBean = new LoginInfoBean();
                        loginInfoBean.setAuthorizeCode(loginBean.getContent().getVelvonex_token().getAuthorize_code());
                        // Marks this as a normal login rather than an account switch. The login
                        // mode is also recorded as LOGIN_COMMON, which loginBack compares against
                        // LOGIN_QUICK.
                        loginInfoBean.setSwitchaccount(false);
                        SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);
                        Delegate.loginListener.onSuccess(loginInfoBean);//成功
                    } else {
                        // A server-side refusal shows the server's message and falls back to
                        // manual account login. The listener is not called on this path.
                        ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // A network or request failure also falls back to the account login screen
                    // without notifying the listener.
                    context.startActivity(new Intent(context, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
                }
            });

        }


    }

    /**
     * 支付方法
     */
    public void pay(final Context context, OrdersBean ordersBean, JHCallBackListener<OrderBean> payCallBackListener) {
        // Stored statically so the nested request callbacks can report failures through
        // Delegate.payListener.
        Delegate.payListener = payCallBackListener;
        // Copies the caller's order fields into the request bean's nested server, product and role
        // entities. The money value is converted to an Integer on the way.
        final CpOrderBean cpOrderBean = new CpOrderBean();
        cpOrderBean.setCp_currency(ordersBean.getCpCurrency());
        cpOrderBean.setCp_money(Integer.valueOf(ordersBean.getCpMoney()));
        cpOrderBean.setCp_order_no(ordersBean.getCpOrderNo());
        CpOrderBean.ServerEntity serverBean = new CpOrderBean.ServerEntity();
        serverBean.setServer_id(ordersBean.getServerId());
        serverBean.setServer_name(ordersBean.getServerName());
        cpOrderBean.setServer(serverBean);
        CpOrderBean.ProductEntity productBean = new CpOrderBean.ProductEntity();
        productBean.setProduct_id(ordersBean.getProductId());
        productBean.setProduct_name(ordersBean.getProductName());
        cpOrderBean.setProduct(productBean);
        CpOrderBean.RoleEntity roleBean = new CpOrderBean.RoleEntity();
        roleBean.setRole_id(ordersBean.getRoleId());
        roleBean.setRole_name(ordersBean.getRoleName());
        cpOrderBean.setRole(roleBean);
        cpOrderBean.setNotify_url(ordersBean.getNotify_url());
        // This bean is what the payment or authentication activity receives as the "order" extra.
        // It bundles the order with the configured ratio, the stored user id and the stored access
        // token.
        final OrderBean bean = new OrderBean();
        bean.setRatio(JhConfigBean.getInstance().getRatio());
        com.velvonex.plugin.jhlogin.ui.pay.UserBean userBean = new com.velvonex.plugin.jhlogin.ui.pay.UserBean();
        userBean.setUser_id(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "")));
        bean.setUserBean(userBean);
        bean.setCpOrderBean(cpOrderBean);
        VelvonexTokenBean velvonexToken = new VelvonexTokenBean();
        velvonexToken.setAccess_token(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "")));
        bean.setVelvonexTokenBean(velvonexToken);
        //判断是否强制实名制渠道
        final TreeMap<String, Object> params = new TreeMap<>();
        params.put("velvonex_token", velvonexToken);
        params.put("user", userBean);
        VolleyRequestManager httpCommunication = new VolleyRequestManager();
        // The first request fetches the channel parameters, using an empty parameter map. Its
        // certification switch decides whether a user-info lookup is needed before payment.
        httpCommunication.post(AppUrl.GETJUNHAIPARAMS, new TreeMap<String, Object>(), new RequestCallback() {
            @Override
            public void onSuccess(Object resultJson) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(resultJson.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    ForceRealNameBean forceRealNameBean = gson.fromJson(resultJson.toString(), ForceRealNameBean.class);
                    // A switch value of 1.0 forces real-name checks. 0.0 goes straight to payment,
                    // and any other value only shows a toast, so neither screen opens.
                    if (forceRealNameBean.getContent().getVelvonex_params().getCertification_switch() == 1.0) {
                        //判断该用户是否实名过
                        VolleyRequestManager httpCommunication = new VolleyRequestManager();
                        httpCommunication.post(AppUrl.GETUSERINFO, params, new RequestCallback() {
                            @Override
                            public void onSuccess(Object resultJson) {
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(resultJson.toString(), BaseBean.class);
                                if (baseBean.getRet() == 1) {
                                    UserInfoBean userInfoBean = gson.fromJson(resultJson.toString(), UserInfoBean.class);
                                    // For an uncertified user, the first payment after init opens
                                    // AuthenticationActivity and sets the flag to "isfirst". Every
                                    // later payment in the same session goes straight to
                                    // PayActivity. For example, after init the flag is "", so
                                    // payment 1 shows authentication and payment 2 sees "isfirst"
                                    // and pays.
                                    if (userInfoBean.getContent().getUser().getIs_certification() == 0) {//未实名
                                        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISFIRST_AUTHENTICATION, "")))) {
                                            SharedPreferencesHelper.put(AppConfig.ISFIRST_AUTHENTICATION, "isfirst");
                                            context.startActivity(new Intent(context, AuthenticationActivity.class).putExtra("order", bean));
                                        } else {
                                            context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                                        }

                                    } else {
                                        context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                                    }
                                } else {
                                    // A ret other than 1 only shows the message. payListener is
                                    // called only from the onFailure handlers.
                                    ToastUtil.customToastGravity(context, "" + baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String message) {
                                ToastUtil.customToastGravity(context, message, 3000, Gravity.CENTER, 0, 0);
                                Delegate.payListener.onFailure(errorCode, message);
                            }
                        });
                    } else if (forceRealNameBean.getContent().getVelvonex_params().getCertification_switch() == 0.0) {
                        context.startActivity(new Intent(context, PayActivity.class).putExtra("order", bean));
                    } else {
                        ToastUtil.customToastGravity(context, "实名制状态码不存在", 3000, Gravity.CENTER, 0, 0);
                    }
                } else {
                    ToastUtil.customToastGravity(context, "" + baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.customToastGravity(context, message, 3000, Gravity.CENTER, 0, 0);
                Delegate.payListener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Only sets the switch flag that login reads and then reports success with an empty string.
     * The stored token and user id are left in place.
     */
    public void logout(Context context, JHCallBackListener logoutCallBackListener) {
        SharedPreferencesHelper.put(AppConfig.ISSWITCH, true);
        logoutCallBackListener.onSuccess("");
    }


    /**
     * Handles the server's login result. It records the first-login flag, the user id and the
     * access token for later login and pay calls. It then fetches the user's info to choose
     * between the phone-binding screen and LogActivity.
     */
    public void loginBack(final Context context, LoginBackBean loginBackBean) {
        SharedPreferencesHelper.put(AppConfig.ISFIRST_LOGIN, "first_login");//登录成功后setsharedpreferencesString
        LoginBackUserBean loginBackUserBean = new LoginBackUserBean();
        LoginBackUserBean.ContentEntity content = new LoginBackUserBean.ContentEntity();
        LoginBackUserBean.ContentEntity.Velvonex_tokenEntity velvonex_tokenBean = new LoginBackUserBean.ContentEntity.Velvonex_tokenEntity();
        // Only the token fields, user id, msg and ret are carried over from the server bean into
        // the LoginBackUserBean.
        velvonex_tokenBean.setAccess_token(loginBackBean.getContent().getVelvonex_token().getAccess_token());
        velvonex_tokenBean.setExpire(loginBackBean.getContent().getVelvonex_token().getExpire());
        velvonex_tokenBean.setRefresh_token(loginBackBean.getContent().getVelvonex_token().getRefresh_token());
        content.setVelvonex_token(velvonex_tokenBean);
        LoginBackUserBean.ContentEntity.UserEntity userBean = new LoginBackUserBean.ContentEntity.UserEntity();
        userBean.setUser_id(loginBackBean.getContent().getUser().getUser_id());
        content.setUser(userBean);
        loginBackUserBean.setContent(content);
        loginBackUserBean.setMsg(loginBackBean.getMsg());
        loginBackUserBean.setRet(loginBackBean.getRet());
        SharedPreferencesHelper.put(AppConfig.USER_ID, loginBackUserBean.getContent().getUser().getUser_id());
        SharedPreferencesHelper.put(AppConfig.ACCESS_TOKEN, loginBackUserBean.getContent().getVelvonex_token().getAccess_token());
        Log.e("二验返回信息----user_id: " + loginBackUserBean.getContent().getUser().getUser_id());
        //获取用户信息并存储
        final TreeMap<String, Object> params = new TreeMap<>();
        JHUserBean user = new JHUserBean();
        user.setUser_id(loginBackUserBean.getContent().getUser().getUser_id());
        user.setOpenid("");
        user.setAge("");
        user.setGender("");
        user.setBirth("");
        user.setEmail("");
        // A user name that StrUtil.isNumber accepts is treated as a phone login (type "2") and is
        // stored as the mobile number. Any other name is an account login (type "1").
        if (StrUtil.isNumber(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")))) {
            user.setLogin_type("2");
            user.setUser_name("");
            user.setMobile_phone(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")));
        } else {
            user.setLogin_type("1");
            user.setUser_name(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "")));
            user.setMobile_phone("");
        }
        params.put("user", user);
        //判断是否弹出绑定的弹框
        String accountList = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.COUNT_ACCOUNT, ""));
        String userName = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        String accounts = "";
        // On a new name, accounts stays empty, so count returns 0 for this login.
        if (!(accountList.contains(userName))) {
            SharedPreferencesHelper.remove(AppConfig.COUNT_ACCOUNT);
            SharedPreferencesHelper.put(AppConfig.COUNT_ACCOUNT, userName);
        } else {
            accounts = accountList + SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, "");
            SharedPreferencesHelper.put(AppConfig.COUNT_ACCOUNT, accounts);
        }
        // Phone logins skip the update, so count keeps its previous value.
        if (!user.getLogin_type().equals("2")) {
            count = count(accounts, userName);
        }
        UserBean userBean2 = new UserBean();
        userBean2.setUser_id(loginBackUserBean.getContent().getUser().getUser_id());
        VelvonexTokenBean velvonex_token = new VelvonexTokenBean();
        velvonex_token.setAccess_token(loginBackUserBean.getContent().getVelvonex_token().getAccess_token());
        final TreeMap<String, Object> params2 = new TreeMap<>();
        params2.put("velvonex_token", velvonex_token);
        params2.put("user", userBean2);
        VolleyRequestManager httpCommunication = new VolleyRequestManager();
        // The user-info request is sent with the token and user id just stored. Its is_bind_phone
        // field decides which screen opens.
        httpCommunication.post(AppUrl.GETUSERINFO, params2, new RequestCallback() {
            @Override
            public void onSuccess(Object resultJson) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(resultJson.toString(), BaseBean.class);
                if (baseBean.getRet() == 1) {
                    UserInfoBean userInfoBean = gson.fromJson(resultJson.toString(), UserInfoBean.class);
                    if (userInfoBean.getContent().getUser().getIs_bind_phone() == 0) {
                        // When the phone is unbound and count is a non-zero multiple of 3, the
                        // bind screen opens. Clearing COUNT_ACCOUNT then restarts the cycle. In
                        // the trace above, the third "abc" login gives count 3 and opens
                        // BindActivity.
                        if (count % 3 == 0 && count != 0) {
                            context.startActivity(new Intent(context, BindActivity.class));
                            SharedPreferencesHelper.remove(AppConfig.COUNT_ACCOUNT);
                        } else {
                            //判断是否选择游戏和快速游戏，未选择则跳转游戏界面
                            if (!SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "").equals(AppConfig.LOGIN_QUICK)) {
                                context.startActivity(new Intent(context, LogActivity.class));
                            }
                        }
                    } else {
                        //判断是否选择游戏和快速游戏，未选择则跳转游戏界面
                        if (!SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "").equals(AppConfig.LOGIN_QUICK)) {
                            context.startActivity(new Intent(context, LogActivity.class));
                        }
                    }
                } else {
                    ToastUtil.customToastGravity(context, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // A failed user-info request only shows a toast. No listener is notified here.
                ToastUtil.customToastGravity(context, message, 3000, Gravity.CENTER, 0, 0);
            }
        });

    }


    //统计字符串包含的字段个数
    public static int count(String source, String dest) {
        // Counts non-overlapping occurrences of dest in source. For example, "aaaa" with "aa"
        // gives 2, because the search resumes after each whole match.
        int count = 0;
        int index = 0;
        // Returning 0 for an empty dest is needed because indexOf of "" always succeeds and index
        // would never advance, so the loop would not end.
        if (dest.isEmpty()) {
            return 0;
        }
        // indexOf returns -1 once no further match exists at or after index, and that ends the
        // loop.
        while (-1 != (index = source.indexOf(dest, index))) {
            count++;
            index += dest.length();
        }
        return count;
    }

}
