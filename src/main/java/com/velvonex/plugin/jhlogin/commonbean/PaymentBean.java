/*
 * Holds one payment type string with a plain getter and setter.
 */
package com.velvonex.plugin.jhlogin.commonbean;

public class PaymentBean {

    private String pay_type;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }
}
