/*
 * Delivers a value on success, or a code and a message on failure.
 */
package com.velvonex.plugin.jhlogin.interfaces;

public interface JHCallBackListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
