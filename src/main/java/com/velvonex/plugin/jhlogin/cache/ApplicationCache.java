/*
 * Stores a Context in a static field through a double-checked lazy singleton, so only the first
 * init call sets it; later calls return the same instance and ignore their argument.
 */
package com.velvonex.plugin.jhlogin.cache;

import android.content.Context;

public class ApplicationCache {
    public static Context mAppContext;

    public static Context getApplication() {
        return mAppContext;
    }

    private ApplicationCache(Context context) {
        mAppContext = context;
    }

    private volatile static ApplicationCache INSTANCE = null;

    public static ApplicationCache init(Context cxt) {
        if (INSTANCE == null) {
            synchronized (ApplicationCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ApplicationCache(cxt);
                }
            }
        }
        return INSTANCE;
    }
}
