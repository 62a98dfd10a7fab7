package com.velvonex.plugin.jhlogin.base;

/**
 * The part every server reply shares: ret 1 is success, msg says why otherwise.
 */
public class BaseBean {
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
