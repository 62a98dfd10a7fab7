/*
 * Holds the game's order as strings with no checks. Unlike OrderInfo, it spells the URL fields
 * notify_url and payurl and has no orderNo or mPayParams.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * The game's order as VelvoNexSDK.pay hands it to JHLoginPlugin.pay. cpMoney is a decimal string.
 */
public class OrdersBean {
    private String cpCurrency;
    /**
     * No parsing happens here: a value such as "6.00" is stored and returned exactly as set, so
     * rounding and format checks belong to the reader.
     */
    private String cpMoney;
    private String cpOrderNo;
    /**
     * notify_url and payurl keep their underscore and lowercase spellings, so the accessors are
     * getNotify_url, setNotify_url and setPayurl, not the camel-case names that OrderInfo uses.
     */
    private String notify_url;
    /**
     * payInfo, payType, payurl and productCount have setters only, so they cannot be read back
     * through this class.
     */
    private String payInfo;
    private String payType;
    private String payurl;
    private String productCount;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getCpCurrency() {
        return cpCurrency;
    }

    public void setCpCurrency(String cpCurrency) {
        this.cpCurrency = cpCurrency;
    }

    public String getCpMoney() {
        return cpMoney;
    }

    public void setCpMoney(String cpMoney) {
        this.cpMoney = cpMoney;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public void setCpOrderNo(String cpOrderNo) {
        this.cpOrderNo = cpOrderNo;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
