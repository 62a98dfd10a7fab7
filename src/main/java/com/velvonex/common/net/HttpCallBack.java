package com.velvonex.common.net;

/**
 * Result of HttpUrl.doJsonPost: the reply body on success, a code and a message on failure.
 */
public interface HttpCallBack {

    void onSuccess(Object o);

    void onFailure(int code, String msg);
}
