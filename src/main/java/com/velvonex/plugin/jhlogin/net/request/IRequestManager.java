package com.velvonex.plugin.jhlogin.net.request;

import java.util.Map;

/**
 * Sends requests built from a parameter map and reports the outcome through a RequestCallback.
 */
public interface IRequestManager {
    /**
     * post请求
     *
     * @param url
     * @param params
     * @param callback
     */
    void post(String url, Map<String, Object> params, RequestCallback callback);

    /**
     * post请求
     *
     * @param url
     * @param params
     * @param callback
     */
    void postTest(String url, Map<String, Object> params, RequestCallback callback);

    /**
     * get请求
     *
     * @param url
     * @param params
     * @param callback
     */
    void get(String url, Map<String, Object> params, RequestCallback callback);

    /**
     * 取消请求
     */
    void cancel();

    /**
     * The user agent and header set here belong to this manager.
     */
    void setUserAgent(String appInfo);

    void setHeader(String header);
}
