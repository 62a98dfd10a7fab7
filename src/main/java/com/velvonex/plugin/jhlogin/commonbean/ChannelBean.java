/*
 * Holds a channel's id and version as strings; field names match the keys of the sample JSON in
 * the class comment, and both stay null until set.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class ChannelBean {

    /**
     * channel_version : 1.0
     * channel_id : 34609
     */

    private String channel_version;
    private String channel_id;

    public void setChannel_version(String channel_version) {
        this.channel_version = channel_version;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_version() {
        return channel_version;
    }

    public String getChannel_id() {
        return channel_id;
    }
}
