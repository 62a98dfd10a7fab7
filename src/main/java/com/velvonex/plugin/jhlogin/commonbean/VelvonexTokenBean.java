package com.velvonex.plugin.jhlogin.commonbean;

import java.io.Serializable;

/**
 * Serializable, because it travels inside the OrderBean that PayActivity receives.
 */
public class VelvonexTokenBean implements Serializable {
    private String access_token;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
