/*
 * Holds a request time as a string, which stays null until set through its setter.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class TimeBean {

    private String request_time;

    public void setRequest_time(String request_time) {
        this.request_time = request_time;
    }

    public String getRequest_time() {
        return request_time;
    }
}
