package com.velvonex.common.bean;

/**
 * What a login hands back: the authorize code the game's server checks, plus the channel's
 * login params and custom value that the aggregation login sends on.
 */
public class LoginInfo {

    private String authorizeCode;
    private String loginParams;
    private Object custom;

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public String getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(String loginParams) {
        this.loginParams = loginParams;
    }

    public Object getCustom() {
        return custom;
    }

    public void setCustom(Object custom) {
        this.custom = custom;
    }
}
