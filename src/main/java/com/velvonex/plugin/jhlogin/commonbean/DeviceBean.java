/*
 * Collects device and environment facts as strings: identifiers, screen size, CPU, memory and
 * storage sizes, network type, OS type and version, user agent and an SDK version. A nested object
 * holds the Android-specific identifiers. Every setter takes a String, so numeric values such as
 * screen width or RAM size must be turned into text by the caller before they are set. One Gson
 * annotation changes the JSON key for the nested object; every other key is the field name itself.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;

public class DeviceBean {

    /**
     * There is no constructor and no default values, so any field that is never set stays null,
     * and Gson leaves null fields out of its output by default.
     */
    private String device_uuid;
    private String cpu_model;
    private String screen_height;
    private String user_agent;
    private String os_type;
    private String screen_width;
    private String net_type;
    /**
     * IMSI has a slot here and another in the nested entity; these are separate fields, and
     * setting one does not fill the other.
     */
    private String imsi;
    private String velvonex_sdk_version;
    private String rom_size;
    private String cpu_amount;
    private String ram_size;
    private String device_name;
    private String os_ver;
    private String device_mac;
    private String device_id;
    /**
     * Gson reads and writes this field under the key android, not under the field name andriod.
     */
    @SerializedName("android")
    private AndriodEntity andriod;


    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public void setScreen_width(String screen_width) {
        this.screen_width = screen_width;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setCpu_amount(String cpu_amount) {
        this.cpu_amount = cpu_amount;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndriod(AndriodEntity andriod) {
        this.andriod = andriod;
    }

    public void setRam_size(String ram_size) {
        this.ram_size = ram_size;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setScreen_height(String screen_height) {
        this.screen_height = screen_height;
    }

    public void setCpu_model(String cpu_model) {
        this.cpu_model = cpu_model;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setVelvonex_sdk_version(String velvonex_sdk_version) {
        this.velvonex_sdk_version = velvonex_sdk_version;
    }


    public void setRom_size(String rom_size) {
        this.rom_size = rom_size;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getScreen_width() {
        return screen_width;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getCpu_amount() {
        return cpu_amount;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getImsi() {
        return imsi;
    }

    public AndriodEntity getAndriod() {
        return andriod;
    }

    public String getRam_size() {
        return ram_size;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getScreen_height() {
        return screen_height;
    }

    public String getCpu_model() {
        return cpu_model;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getVelvonex_sdk_version() {
        return velvonex_sdk_version;
    }


    public String getRom_size() {
        return rom_size;
    }

    public String getUser_agent() {
        return user_agent;
    }

    /**
     * Static nested holder for the IMSI, IMEI and Android ID strings; because it is static, it can
     * be created without a DeviceBean instance.
     */
    public static class AndriodEntity {
        private String android_imsi;

        public String getAndroid_imsi() {
            return android_imsi;
        }

        public void setAndroid_imsi(String android_imsi) {
            this.android_imsi = android_imsi;
        }

        private String android_id;
        private String android_imei;

        public void setAndroid_imei(String android_imei) {
            this.android_imei = android_imei;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public String getAndroid_imei() {
            return android_imei;
        }

        public String getAndroid_id() {
            return android_id;
        }
    }
}
