package com.velvonex.common.net.bean;

/**
 * The game's order as the aggregation server takes it. Unlike the plugin's CpOrderBean, cp_money
 * is kept as the decimal string the game gave.
 */
public class CpOrderBean {

    private String notify_url;
    private ProductEntity product;
    private ServerEntity server;
    private RoleEntity role;
    private String cp_order_no;
    private String cp_currency;
    private String cp_money;

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public void setServer(ServerEntity server) {
        this.server = server;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    public void setCp_order_no(String cp_order_no) {
        this.cp_order_no = cp_order_no;
    }

    public void setCp_currency(String cp_currency) {
        this.cp_currency = cp_currency;
    }

    public void setCp_money(String cp_money) {
        this.cp_money = cp_money;
    }

    /**
     * product_id, product_name.
     */
    public static class ProductEntity extends com.velvonex.plugin.jhlogin.commonbean.CpOrderBean.ProductEntity {
    }

    /**
     * role_id, role_name.
     */
    public static class RoleEntity extends com.velvonex.plugin.jhlogin.commonbean.CpOrderBean.RoleEntity {
    }

    /**
     * server_id, server_name.
     */
    public static class ServerEntity extends com.velvonex.plugin.jhlogin.commonbean.CpOrderBean.ServerEntity {
    }
}
