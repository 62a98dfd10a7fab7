/*
 * Builds a one-entry request whose device value comes from the plugin's own JHDeviceStatistics,
 * posts it through HttpUrl.doJsonPost and only logs the outcome. The single shared instance is
 * created lazily with double-checked locking.
 */
package com.velvonex.common.utils;

import android.app.Activity;
import android.util.Log;

import com.velvonex.common.config.AppConfig;
import com.velvonex.common.net.HttpCallBack;
import com.velvonex.common.net.HttpUrl;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reports the device details to the aggregation server.
 */
public class JHDeviceStatistics {

    private static final String TAG = "JHDeviceStatistics";
    /**
     * volatile, so a thread that reads the instance without taking the lock sees it fully built
     * once another thread has published it.
     */
    private static volatile JHDeviceStatistics INSTANCE;

    private JHDeviceStatistics() {
    }

    public static JHDeviceStatistics getInstance() {
        if (INSTANCE == null) {
            synchronized (JHDeviceStatistics.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHDeviceStatistics();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Posts {"device": ...} to AppConfig.URL.DEVICE; the result is only logged.
     */
    public void setDeviceStatistics(Activity activity) {
        // The key order of this map does not decide the body, because VolleyRequestManager.post
        // copies params into its own TreeMap before adding the common entries.
        Map<String, Object> params = new TreeMap<>();
        params.put("device", com.velvonex.plugin.jhlogin.utils.JHDeviceStatistics.getInstance().getDeviceBean(activity));
        HttpUrl.doJsonPost(activity, AppConfig.URL.DEVICE, params, new HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "device report: " + o);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e(TAG, "device report failed: " + code + " " + msg);
            }
        });
    }
}
