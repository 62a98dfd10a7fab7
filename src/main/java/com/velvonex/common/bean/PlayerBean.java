package com.velvonex.common.bean;

/**
 * Player info from the channel; retCode tells whether any is available.
 */
public class PlayerBean {

    private int retCode;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
