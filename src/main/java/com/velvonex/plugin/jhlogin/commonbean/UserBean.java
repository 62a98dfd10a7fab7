/*
 * Adds a user id, area code, ID card number and real name to MobileBean's phone and verify code.
 * Every field is set-only, with no getter here or in the parent.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * The user part of bind-phone, real-name and user-info requests.
 */
public class UserBean extends MobileBean {
    private String user_id;
    private String area_code;
    private String id_card;
    private String real_name;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }
}
