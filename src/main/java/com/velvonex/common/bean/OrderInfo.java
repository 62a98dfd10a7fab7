/*
 * Holds one order as plain strings, with a getter and setter per field and no checks, so any field
 * stays null until it is set. Project.pay hands the same object, unchanged, to Channel.pay, and
 * the channel reads it there.
 */
package com.velvonex.common.bean;

/**
 * An order the game asks to pay. cpMoney is a whole number as a string, such as "1"; orderNo,
 * notifyUrl and mPayParams may be replaced by the server's order before the channel pays.
 */
public class OrderInfo {

    /**
     * Every field is a String, counts and money included, so any numeric check or conversion falls
     * to whoever reads the order. Each setter stores whatever it is given, null included.
     */
    private String cpCurrency;
    /**
     * Nothing here parses the amount: a value set as "1" is returned as exactly "1", with no
     * rounding or reformatting.
     */
    private String cpMoney;
    private String cpOrderNo;
    private String notifyUrl;
    private String payInfo;
    private String payType;
    private String payUrl;
    /**
     * productCount is text like cpMoney, and nothing here checks that it holds a number.
     */
    private String productCount;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Setting orderNo, notifyUrl or mPayParams again simply overwrites the earlier value. The bean
     * keeps no record of what the game first supplied.
     */
    private String orderNo;
    private String mPayParams;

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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getProductCount() {
        return productCount;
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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The accessor names keep the field's leading lowercase m, so the pair is getmPayParams and
     * setmPayParams rather than getMPayParams.
     */
    public String getmPayParams() {
        return mPayParams;
    }

    public void setmPayParams(String mPayParams) {
        this.mPayParams = mPayParams;
    }
}
