package com.velvonex.common.net;

import android.content.Context;

import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * JSON posts to the aggregation server, through the plugin's VolleyRequestManager.
 */
public class HttpUrl {

    /**
     * Posts params as JSON to url. A reply with ret 1 goes to onSuccess as the reply string, any
     * other ret to onFailure(ret, msg); a reply that is not JSON to onFailure(-1, ...); a network
     * error to onFailure(status or -1, message). Callbacks arrive on the main thread.
     */
    public static void doJsonPost(Context context, String url, Map<String, Object> params, final HttpCallBack callBack) {
        ApplicationCache.init(context);
        new VolleyRequestManager().post(url, params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    callBack.onFailure(-1, "reply is not JSON: " + result);
                    return;
                }
                int ret = json.optInt("ret", -1);
                if (ret == 1) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(ret, json.optString("msg", ""));
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                callBack.onFailure(errCode, message);
            }
        });
    }
}
