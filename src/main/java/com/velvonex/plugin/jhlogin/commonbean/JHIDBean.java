/*
 * Holds a set of identifiers: ad, package, channel and game ids plus a package name. It also holds
 * client_key and ratio strings. All are plain strings with direct getters and setters and no
 * checks on their values.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class JHIDBean {

    /**
     * ad_id : f3f0f37c9636557bf2fd1d0cb98bdca7
     * package_name : Normal
     * package_id : 36613
     * channel_id : 35750
     * game_id : 3576
     */

    private String client_key;
    /**
     * client_key and ratio have no entry in the sample JSON above; like the other fields, they
     * stay null until set.
     */
    private String ratio;
    private String ad_id;
    private String package_name;
    private String package_id;
    /**
     * channel_id, game_id and package_id repeat fields that also appear in ChannelBean, GameBean
     * and PackageBean, but these classes share no values; each instance must be filled separately.
     */
    private String channel_id;
    private String game_id;

    public String getClient_key() {
        return client_key;
    }

    public void setClient_key(String client_key) {
        this.client_key = client_key;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_id() {
        return package_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getGame_id() {
        return game_id;
    }
}
