package com.velvonex.common.bean;

/**
 * Channel settings from the manifest meta-data; rate is VELVONEX_RATE as text.
 */
public class ConfigIDBean {

    private String rate;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
