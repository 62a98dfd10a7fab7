/*
 * Gathers a description of the device into a DeviceBean and posts it to the activation URL through
 * a shared instance. setDeviceStatistics adds that bean under "device" to the caller's map and
 * sends the map; the reply or failure is only logged, so nothing reaches the caller. getDeviceBean
 * reads a persistent UUID from the plugin's preferences, so SharedPreferencesHelper must be
 * initialised before either method runs.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.commonbean.DeviceBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;

import java.util.Map;
import java.util.UUID;

/**
 * Reports the device to the server once the phone permission allows reading it.
 */
public class JHDeviceStatistics {
    private static final JHDeviceStatistics INSTANCE = new JHDeviceStatistics();

    public static JHDeviceStatistics getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the device details, with the given params, to the device activation URL.
     */
    public void setDeviceStatistics(Map<String, Object> params) {
        // Writes into the caller's map, so it must be mutable, and an existing "device" entry is
        // replaced.
        params.put("device", getDeviceBean(ApplicationCache.getApplication()));
        new VolleyRequestManager().post(AppUrl.DEVICEACTIVE, params, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("device report: " + result);
            }

            @Override
            public void onFailure(int errCode, String message) {
                Log.e("device report failed: " + errCode + " " + message);
            }
        });
    }

    public DeviceBean getDeviceBean(Context context) {
        DeviceBean device = new DeviceBean();
        // A missing key reads as the default ""; StrUtil.isEmpty also treats a stored "null" as
        // absent.
        String uuid = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.DEVICE_UUID, ""));
        if (StrUtil.isEmpty(uuid)) {
            // Stored right away so later reports reuse the same id instead of creating a new one
            // on each call.
            uuid = UUID.randomUUID().toString();
            SharedPreferencesHelper.put(AppConfig.DEVICE_UUID, uuid);
        }
        device.setDevice_uuid(uuid);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        device.setScreen_width(String.valueOf(dm.widthPixels));
        device.setScreen_height(String.valueOf(dm.heightPixels));
        device.setCpu_model(Build.HARDWARE);
        device.setCpu_amount(String.valueOf(Runtime.getRuntime().availableProcessors()));
        device.setDevice_name(Build.MODEL);
        device.setOs_type("android");
        device.setOs_ver(Build.VERSION.RELEASE);
        device.setUser_agent(System.getProperty("http.agent"));
        device.setVelvonex_sdk_version(AppConfig.CHANNEL_VERSION);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
        // totalMem is in bytes, so a value such as 4294967296 stands for 4 GiB.
        device.setRam_size(String.valueOf(memory.totalMem));
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Total bytes of the data partition's file system, not the free space.
        device.setRom_size(String.valueOf(stat.getTotalBytes()));
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives an empty type rather than null.
        device.setNet_type(network == null ? "" : network.getTypeName());
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device.setDevice_id(androidId);
        DeviceBean.AndriodEntity android = new DeviceBean.AndriodEntity();
        android.setAndroid_id(androidId);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If getSubscriberId throws, both IMSI fields and the IMEI stay unset; if only getDeviceId
        // throws, the IMSI read before it is kept.
        try {
            device.setImsi(telephony.getSubscriberId());
            android.setAndroid_imsi(device.getImsi());
            android.setAndroid_imei(telephony.getDeviceId());
        } catch (SecurityException e) {
            // Newer systems keep these ids from ordinary apps even with the phone permission.
            Log.e("device ids not readable: " + e.getMessage());
        }
        // Attached after the try, so the Android ids are sent even when the phone ids could not be
        // read.
        device.setAndriod(android);
        return device;
    }
}
