package com.velvonex.plugin.jhlogin.ui.pay;

import java.io.Serializable;

/**
 * The user part of an order; Serializable, because it travels inside OrderBean.
 */
public class UserBean implements Serializable {
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
