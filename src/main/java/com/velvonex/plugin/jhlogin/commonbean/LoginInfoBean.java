/*
 * Pairs an authorization code with a switch-account flag that defaults to false; this is the type
 * delivered to the login listener held in Delegate.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class LoginInfoBean {
    private String authorize_code;
    private boolean switchaccount = false;

    public boolean getSwitchaccount() {
        return switchaccount;
    }

    public void setSwitchaccount(boolean switchaccount) {
        this.switchaccount = switchaccount;
    }

    public String getAuthorizeCode() {
        return authorize_code;
    }

    public void setAuthorizeCode(String authorize_code) {
        this.authorize_code = authorize_code;
    }
}
