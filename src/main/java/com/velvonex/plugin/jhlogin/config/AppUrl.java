/*
 * Builds each endpoint address once, at class initialization, by appending a path name to a base
 * address taken from the velvonex.base_url system property or a default. Set the property before
 * this class first loads, because reassigning BASE_URL afterwards leaves every derived field
 * unchanged.
 */
package com.velvonex.plugin.jhlogin.config;

public class AppUrl {

    /**
     * Joining adds no separator, so the base must end with a slash: a base X/ gives
     * X/accountLogin.
     */
    public static String BASE_URL = System.getProperty("velvonex.base_url", "https://sdk-server.example/");
    public static String BASE_H5 = BASE_URL + "index.html#/";
    /**
     * Resolves to BASE_URL followed by index.html#/agree.
     */
    public static String BASE_PROTOCOL = BASE_H5 + "agree";


    public static String REGIST_ACCOUNT = BASE_URL + "accountRegister";
    public static String REGIST_PHONE = BASE_URL + "phoneRegister";
    public static String SENDCODE = BASE_URL + "sendCode";
    public static String LOGIN_ACCOUNT = BASE_URL + "accountLogin";
    public static String LOGIN_PHONE = BASE_URL + "phoneLogin";
    public static String GETUSERINFO = BASE_URL + "getUserInfo";
    public static String FORGETPASSWORD = BASE_URL + "forgetPassword";
    public static String BINDPHONE = BASE_URL + "bindPhone";

    public static String CERTIFICATION = BASE_URL + "certification";//实名认证
    public static String DEVICEACTIVE = BASE_URL + "deviceActive";//设备激活

    public static String ORDER = BASE_URL + "order";//确认支付-获取订单号
    public static String GETJUNHAIPARAMS = BASE_URL + "getVelvonexParams";//快速登录获取参数
    public static String QUICKREGISTER = BASE_URL + "quickRegister";//快速登录注册
    public static String PAYTYPELIST = BASE_URL + "payTypeList";//查询支付类型

    public static String VERIFYCODE = BASE_URL + "verifyCode";//验证发送验证码
    public static String AUTOLOGIN = BASE_URL + "autoLogin";//自动登录
}
