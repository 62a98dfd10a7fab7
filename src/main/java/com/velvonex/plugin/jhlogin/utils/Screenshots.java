/*
 * Renders a view to a PNG without attaching it to a window: inflate, fill the texts from
 * preferences, measure, lay out, draw into a bitmap, then write the file.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.sdk.mkt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Screenshots {

    /**
     * Draws jh_screenshot with the stored account and password into a picture in the device's
     * pictures folder, so that a quick-game player keeps the credentials.
     */
    public static void saveview(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.jh_screenshot, null);
        String account = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        ((TextView) view.findViewById(R.id.tv_account)).setText("帐号：" + account);
        ((TextView) view.findViewById(R.id.tv_password)).setText("密码："
                + SharedPreferencesHelper.getSharedPreference(AppConfig.USER_PASSWORD, ""));
        // UNSPECIFIED lets the layout take its natural size, since the view has no parent to bound
        // it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // At least 1 pixel each way, because Bitmap.createBitmap rejects a zero width or height.
        view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // One file per account name, so saving again for the same account overwrites it.
        File file = new File(dir, "jh_account_" + account + ".png");
        try {
            // When the folder cannot be made, opening the stream throws FileNotFoundException, an
            // IOException, which is logged here and not rethrown.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            Log.e("save account picture failed: " + e);
        }
    }
}
