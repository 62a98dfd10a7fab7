/*
 * post, postTest and get each build their body or query and then call send. send wraps the
 * callback, supplies the body, content type and headers, tags the request and queues it. Only post
 * adds the common entries and a sign. The queue is static and shared by every manager, while
 * userAgent and header belong to one instance and are read when Volley asks for headers.
 */
package com.velvonex.plugin.jhlogin.net.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.ChannelBean;
import com.velvonex.plugin.jhlogin.commonbean.GameBean;
import com.velvonex.plugin.jhlogin.commonbean.JhConfigBean;
import com.velvonex.plugin.jhlogin.commonbean.PackageBean;
import com.velvonex.plugin.jhlogin.commonbean.TimeBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.net.impl.VolleyResponseListener;
import com.velvonex.plugin.jhlogin.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends the plugin's requests through one Volley queue for the app. Replies reach the callback on
 * the main thread: any reply body as onSuccess, a Volley error as onFailure(status or -1, message).
 */
public class VolleyRequestManager implements IRequestManager {
    private static final String CONTENT_TYPE = "application/json; charset=utf-8";
    /**
     * Created lazily from the Application held by ApplicationCache, so ApplicationCache must be
     * initialised before the first request, as HttpUrl.doJsonPost does.
     */
    private static RequestQueue requestQueue;
    private String userAgent;
    private String header;

    /**
     * synchronized, so two threads making their first request at the same time build only one
     * queue.
     */
    private static synchronized RequestQueue queue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ApplicationCache.getApplication());
        }
        return requestQueue;
    }

    /**
     * Posts the params with the common channel, game, package and time entries as JSON, signed
     * with the client key in the "sign" header.
     */
    @Override
    public void post(String url, Map<String, Object> params, RequestCallback callback) {
        Context context = ApplicationCache.getApplication();
        JhConfigBean config = JhConfigBean.getInstance();
        // Copying into a TreeMap leaves the caller's map untouched and sorts the keys, so Gson
        // writes the same params in a fixed order. The four common keys put below overwrite any
        // caller entry with the same name.
        TreeMap<String, Object> body = new TreeMap<>(params);
        ChannelBean channel = new ChannelBean();
        channel.setChannel_version(AppConfig.CHANNEL_VERSION);
        channel.setChannel_id(config.getChannel_id());
        GameBean game = new GameBean();
        game.setGame_id(config.getGame_id());
        try {
            // versionName comes from the app's own package. If the lookup fails, the version is
            // sent as an empty string rather than failing the request.
            game.setGame_version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            game.setGame_version("");
        }
        PackageBean packageBean = new PackageBean();
        packageBean.setPackage_id(config.getPackage_id());
        packageBean.setPackage_name(context.getPackageName());
        TimeBean time = new TimeBean();
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        time.setRequest_time(String.valueOf(System.currentTimeMillis() / 1000));
        body.put("channel", channel);
        body.put("game", game);
        body.put("package", packageBean);
        body.put("time", time);
        String json = new Gson().toJson(body);
        // The sign is MD5Util.md5 of the exact JSON text followed by the client key, so JSON
        // {"a":1} with key k hashes the string {"a":1}k. The body sent is that same text, which
        // keeps the two consistent.
        send(Request.Method.POST, url, json, MD5Util.md5(json + config.getClient_key()), callback);
    }

    /**
     * Posts the params as given, without the common entries and without a sign.
     */
    @Override
    public void postTest(String url, Map<String, Object> params, RequestCallback callback) {
        send(Request.Method.POST, url, new Gson().toJson(params), null, callback);
    }

    @Override
    public void get(String url, Map<String, Object> params, RequestCallback callback) {
        // Each entry is URL-encoded as key=value, the first joined with ? and the rest with &. In
        // map order, {a=1, b=x y} becomes ?a=1&b=x+y, and an empty map adds nothing to the URL.
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        // A GET carries no body and no sign, but userAgent and header still apply.
        send(Request.Method.GET, url + query, null, null, callback);
    }

    @Override
    public void cancel() {
        // Cancels only the requests tagged with this instance. Other managers' requests in the
        // shared queue carry on.
        queue().cancelAll(this);
    }

    @Override
    public void setUserAgent(String appInfo) {
        userAgent = appInfo;
    }

    @Override
    public void setHeader(String header) {
        this.header = header;
    }

    private void send(int method, String url, final String body, final String sign, final RequestCallback callback) {
        final VolleyResponseListener listener = new VolleyResponseListener() {
            @Override
            public void onResponseSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // A timeout or lost connection has no networkResponse, so the status becomes -1. A
                // missing message falls back to the error's toString, so onFailure never receives
                // a null message.
                int status = error.networkResponse == null ? -1 : error.networkResponse.statusCode;
                callback.onFailure(status, error.getMessage() == null ? error.toString() : error.getMessage());
            }
        };
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponseSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onResponseFailure(error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // A null body, as for get, means Volley sends no body at all.
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return CONTENT_TYPE;
            }

            // Built afresh each time Volley asks, from this instance's current userAgent and
            // header, so a change made after queueing can still reach the request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                if (sign != null) {
                    headers.put("sign", sign);
                }
                if (userAgent != null) {
                    headers.put("User-Agent", userAgent);
                }
                if (header != null) {
                    headers.put("header", header);
                }
                return headers;
            }
        };
        // The tag ties the request to this manager so that cancel can find it.
        request.setTag(this);
        queue().add(request);
    }
}
