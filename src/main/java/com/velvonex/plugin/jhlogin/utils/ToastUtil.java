package com.velvonex.plugin.jhlogin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvonex.sdk.mkt.R;

public class ToastUtil {

    /**
     * Shows msg in the plugin's toast view at the given gravity and offsets; a duration of two
     * seconds or more shows it long.
     */
    public static void customToastGravity(Context context, String msg, int duration, int gravity, int xOffset, int yOffset) {
        View view = LayoutInflater.from(context).inflate(R.layout.jh_toast_view, null);
        ((TextView) view.findViewById(R.id.tv_message_toast)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration >= 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
