/*
 * Stand-in: part of the billing stand-in for the Alipay/WeChat pay plugin (see JHPayPlugin).
 */
package com.velvonex.plugin.jhpay.interfaces;

/**
 * Result of a payment: a result string on success, a code and a message on failure.
 */
public interface JHPayCallBackListener<T> {

    void onSuccess(T t);

    void onFailure(int code, String msg);
}
