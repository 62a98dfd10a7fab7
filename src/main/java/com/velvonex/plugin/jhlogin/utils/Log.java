package com.velvonex.plugin.jhlogin.utils;

/**
 * The plugin's log line, under one tag.
 */
public class Log {
    private static final String TAG = "JHLoginPlugin";

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
