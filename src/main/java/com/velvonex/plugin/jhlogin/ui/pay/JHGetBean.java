package com.velvonex.plugin.jhlogin.ui.pay;

/**
 * What the H5 pay page passes to the JS bridge: the request (jhGet) or a WeChat trans status.
 */
public class JHGetBean {
    private String jhGet;
    private String transStatus;

    public String getJhGet() {
        return jhGet;
    }

    public String getTransStatus() {
        return transStatus;
    }
}
