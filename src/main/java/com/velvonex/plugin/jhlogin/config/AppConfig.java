/*
 * Defines shared, fixed string values: short identifiers for the login type, account, phone, user,
 * token, first-run, device, auto-login and login-mode entries, plus a channel version. Every field
 * is public static but not final, so any code can reassign one at run time.
 */
package com.velvonex.plugin.jhlogin.config;

public class AppConfig {

    public static String LOGINTYPE = "logintype";
    public static String ACCOUNT = "account";
    public static String PHONENUM = "phonenum";//手机
    public static String PHONENUM_REGIST = "phone_regist";//手机登录的手机号码
    public static String USER_NAME = "username";
    public static String USER_PASSWORD = "userpassword";
    public static String USER_ALL = "userall";
    public static String USER_ID = "user_id";
    public static String ACCESS_TOKEN = "access_token";
    public static String ISFIRST = "isfirst";
    public static String ISFIRST_LOGIN = "isfirst_login";
    public static String ISFIRST_AUTHENTICATION = "isfirst_authention";
    public static String COUNT_DEVICE = "device";
    public static String COUNT_LOGIN = "login";
    public static String ISAUTOMATICLOGIN = "automatic_logon";
    public static String ISSWITCH = "isswitch";

    public static String COUNT_ACCOUNT = "conut_account";

    /**
     * These two values name the two login modes.
     */
    public static String LOGIN_QUICK = "login_quick";//快速登录
    public static String LOGIN_COMMON = "login_common";//常规登录


    public static String ISQUICKGAME = "isquickgame";//是否是 快速游戏

    public static String DEVICE_UUID = "device_uuid";

    /**
     * Unlike the other fields, this holds a version number, not an identifier.
     */
    public static String CHANNEL_VERSION = "1.4.0";
}
