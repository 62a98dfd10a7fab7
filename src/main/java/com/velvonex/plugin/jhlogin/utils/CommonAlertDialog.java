/*
 * Wraps a Dialog built from jh_alert_dialog. builder() must run first: it inflates the layout,
 * finds the title and both buttons and creates the dialog, and every other method uses those
 * fields, so calling one earlier throws a NullPointerException. Callers then set the title,
 * buttons and cancelability and call show().
 */
package com.velvonex.plugin.jhlogin.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvonex.sdk.mkt.R;

/**
 * A confirm dialog on jh_alert_dialog: a title and two buttons, each of which runs its listener and
 * closes the dialog.
 */
public class CommonAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private Button btnPos;
    private Button btnNeg;

    public CommonAlertDialog(Context context) {
        this.context = context;
    }

    public CommonAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.jh_alert_dialog, null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        btnPos = (Button) view.findViewById(R.id.btn_pos);
        btnNeg = (Button) view.findViewById(R.id.btn_neg);
        dialog = new Dialog(context, R.style.jh_alertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public void setTitle(String title) {
        txtTitle.setText(title);
    }

    /**
     * With false, the back key does not close the dialog, so closing is left to the buttons and
     * dismiss().
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setButton(btnPos, listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setButton(btnNeg, listener);
    }

    /**
     * The caller's listener runs before dismiss, so it still sees the dialog showing; if it
     * throws, the dialog stays open. A button given no listener has no click handler and does not
     * close the dialog.
     */
    private void setButton(Button button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
