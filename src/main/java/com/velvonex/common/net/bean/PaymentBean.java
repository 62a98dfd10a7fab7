package com.velvonex.common.net.bean;

/**
 * The plugin's PaymentBean (pay_type).
 */
public class PaymentBean extends com.velvonex.plugin.jhlogin.commonbean.PaymentBean {
}
