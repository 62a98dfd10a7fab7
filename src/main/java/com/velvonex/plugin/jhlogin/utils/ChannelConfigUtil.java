/*
 * Reads channel settings from two places through one shared instance: a JSON file in the app's
 * assets and the manifest's meta-data. Both methods turn failure into an empty result rather than
 * an exception, so callers read defaults from an empty object or an empty string.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ChannelConfigUtil {
    private static final ChannelConfigUtil INSTANCE = new ChannelConfigUtil();

    public static ChannelConfigUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The assets file as a JSONObject; an empty one when it cannot be read.
     */
    public JSONObject getConfigJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks and decodes only once at the end, so a UTF-8 character
            // split across two chunks is still decoded whole.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("read " + fileName + " failed: " + e);
            return new JSONObject();
        }
    }

    /**
     * A manifest meta-data value as text ("" when absent); numbers come back in their text form.
     */
    public String readMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.get returns the typed value, so a numeric meta-data entry such as 10 comes
            // back as "10"; a missing bundle or key gives "".
            return metaData == null || metaData.get(key) == null ? "" : String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
