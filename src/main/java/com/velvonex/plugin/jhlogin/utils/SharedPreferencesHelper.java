/*
 * Keeps one static SharedPreferences that an instance's init() fills; every static method uses it,
 * so init() must have run once before any put, read or remove, or they throw a
 * NullPointerException.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plugin's one preferences store. Values are typed by the value put, and read typed by the
 * default given.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "jh_login_plugin";
    public static SharedPreferences sharedPreferences;
    private final Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    public void init() {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean, Integer, Long and Float keep their type; anything else, Double included, is stored
     * as its String.valueOf text, so null becomes "null" and 1.5 becomes "1.5".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    /**
     * The default's type picks the getter, so reading needs a default of the stored type: after
     * put("n", 5), reading with 0 returns 5, while reading with "" makes Android throw
     * ClassCastException.
     */
    public static Object getSharedPreference(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        }
        return sharedPreferences.getString(key, String.valueOf(defaultValue));
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).commit();
    }
}
