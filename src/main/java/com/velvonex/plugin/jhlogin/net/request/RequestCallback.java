package com.velvonex.plugin.jhlogin.net.request;

/**
 * Gets either the typed result, or an error code with a message.
 */
public interface RequestCallback<T> {
    /**
     * 请求成功
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 请求失败
     *
     * @param errCode
     * @param message
     */
    void onFailure(int errCode, String message);
}
