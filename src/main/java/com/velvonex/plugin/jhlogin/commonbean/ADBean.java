/*
 * Holds a single ad identifier string, with a plain getter and setter.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class ADBean {

    /**
     * ad_id : 35907
     */

    private String ad_id;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
