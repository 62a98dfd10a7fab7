package com.velvonex.plugin.jhlogin.ui.forget;

import com.velvonex.plugin.jhlogin.commonbean.MobileBean;

/**
 * The new password with the phone and code it was verified with.
 */
public class VelvonexUserBean extends MobileBean {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
