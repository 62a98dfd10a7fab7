/*
 * Holds the mobile number and verify code that LoginPresenter's phone register and login methods
 * post under velvonex_user.
 */
package com.velvonex.plugin.jhlogin.ui.login;

public class PhoneBean {

    private String mobile_phone;

    private String verify_code;

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

}
