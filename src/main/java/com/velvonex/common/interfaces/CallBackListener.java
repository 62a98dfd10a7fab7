package com.velvonex.common.interfaces;

/**
 * Result of a framework call: a value on success, a code and a message on failure.
 */
public interface CallBackListener<T> {

    void onSuccess(T t);

    void onFailure(int code, String msg);
}
