/*
 * Holds a phone number and a verification code, both set-only. UserBean extends it to add user
 * fields.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class MobileBean {
    private String mobile_phone;
    private String verify_code;

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
