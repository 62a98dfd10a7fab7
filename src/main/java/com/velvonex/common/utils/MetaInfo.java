package com.velvonex.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Application meta-data of the game's manifest. Numeric values are Integers in the Bundle, so
 * every value is read with get and turned into text; a missing key gives null.
 */
public class MetaInfo {

    public static String getProjectClass(Context context) {
        return get(context, "VELVONEX_PROJECT");
    }

    public static String getChannelClass(Context context) {
        return get(context, "VELVONEX_CHANNEL");
    }

    public static String getChannelId(Context context) {
        return get(context, "VELVONEX_CHANNEL_ID");
    }

    public static String getPackageId(Context context) {
        return get(context, "VELVONEX_PACKAGE_ID");
    }

    public static String getGameId(Context context) {
        return get(context, "VELVONEX_GAME_ID");
    }

    public static String getClientKey(Context context) {
        return get(context, "VELVONEX_CLIENT_KEY");
    }

    public static String getRate(Context context) {
        return get(context, "VELVONEX_RATE");
    }

    private static String get(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            Object value = metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
