/*
 * Each getter reads one fixed meta-data key through the plugin's ChannelConfigUtil. InitManager
 * uses the project and channel class names, and Channel.getConfigIDBean uses the rate.
 */
package com.velvonex.common.utils;

import android.content.Context;

import com.velvonex.plugin.jhlogin.utils.ChannelConfigUtil;

/**
 * Application meta-data of the game's manifest, as text; a missing key gives "".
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

    /**
     * Every key is read here and nowhere else, so changing where meta-data comes from means
     * changing only this method. The result is passed back unchanged.
     */
    private static String get(Context context, String key) {
        return ChannelConfigUtil.getInstance().readMeta(context, key);
    }
}
