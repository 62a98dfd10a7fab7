/*
 * Callers pass one of the two request codes and later match it in onRequestPermissionsResult,
 * checking the results with isPermissionGranted.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions: each request answers true when already granted, else asks and answers
 * false; the answer comes to the activity's onRequestPermissionsResult with the request code.
 */
public class RequestPermission {
    public static final int REQUEST_PHONE = 0;
    public static final int REQUEST_READ = 1;

    public static boolean requestPhonePermission(Activity activity) {
        return request(activity, REQUEST_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean requestReadPermission(Activity activity) {
        return request(activity, REQUEST_READ, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isPermissionGranted(int[] grantResults) {
        // An empty result array comes when the request was interrupted, so it counts as refused.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean request(Activity activity, int requestCode, String... permissions) {
        // Before Android 6.0, permissions are granted at install time, so there is nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // The first missing permission triggers a request for the whole group: for REQUEST_READ
        // with reading granted but writing not, both are asked for again.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
