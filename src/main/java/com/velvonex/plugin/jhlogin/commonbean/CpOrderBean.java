/*
 * Carries an order's number, currency, amount and notify URL together with nested product, server
 * and role objects. The outer class and its three nested types all implement Serializable, so the
 * whole object graph can be written with Java serialization. Every nested type is static, so each
 * can be built on its own and then handed to its setter. All getters return the stored reference,
 * so nested objects are shared with whoever set them.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import java.io.Serializable;

public class CpOrderBean implements Serializable{

    /**
     * product : {"product_id":"100","product_name":"10001","product_desc":"01"}
     * server : {"server_id":14,"server_name":"39001"}
     * role : {"role_id":"45514321512","role_name":"testname","role_type":1}
     * cp_order_no : 68efdef6988202894b1a16e9eed45e71
     * cp_currency : copper
     * cp_money : 0.01
     */

    private String notify_url;
    /**
     * Each nested entity stays null until its setter is called.
     */
    private ProductEntity product;
    private ServerEntity server;
    private RoleEntity role;
    private String cp_order_no;
    private String cp_currency;
    private int cp_money;

    public void setCp_money(int cp_money) {
        this.cp_money = cp_money;
    }

    public void setCp_currency(String cp_currency) {
        this.cp_currency = cp_currency;
    }

    public void setServer(ServerEntity server) {
        this.server = server;
    }

    public void setProduct(ProductEntity product) {
        this.product = product;
    }

    public void setRole(RoleEntity role) {
        this.role = role;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setCp_order_no(String cp_order_no) {
        this.cp_order_no = cp_order_no;
    }

    /**
     * Returns the int field widened to double, so a stored 5 reads back as 5.0.
     */
    public double getCp_money() {
        return cp_money;
    }

    public String getCp_currency() {
        return cp_currency;
    }

    public ServerEntity getServer() {
        return server;
    }

    public ProductEntity getProduct() {
        return product;
    }

    public RoleEntity getRole() {
        return role;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getCp_order_no() {
        return cp_order_no;
    }

    /**
     * Server identity as two strings; the sample shows a numeric id, but it is held as a String.
     */
    public static class ServerEntity implements Serializable{
        /**
         * server_id : 14
         * server_name : 39001
         */

        private String server_id;
        private String server_name;

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }

        public String getServer_id() {
            return server_id;
        }

        public String getServer_name() {
            return server_name;
        }
    }

    /**
     * Holds the product id and name, both as strings.
     */
    public static class ProductEntity implements Serializable{
        /**
         * product_id : 100
         * product_name : 10001
         * product_desc : 01
         */

        private String product_id;
        private String product_name;

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
    /**
     * Role id and name as strings; the sample role_id has 11 digits, which is more than an int can
     * hold, and a String keeps it as is.
     */
    public static class RoleEntity implements Serializable{
        /**
         * role_id : 45514321512
         * role_name : testname
         * role_type : 1
         */

        private String role_id;
        private String role_name;

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }
    }
}
