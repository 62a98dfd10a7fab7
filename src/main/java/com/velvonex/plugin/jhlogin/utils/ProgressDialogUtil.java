/*
 * Builds, without showing, a loading dialog the back key cannot close; the caller must show and
 * dismiss it itself.
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Dialog;
import android.content.Context;

import com.velvonex.sdk.mkt.R;

public class ProgressDialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.jh_dialogstyle);
        dialog.setContentView(R.layout.jh_dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }
}
