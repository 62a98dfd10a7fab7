/*
 * Forwards login and payment to the inherited channel, but only after InitManager reports that
 * initialization has finished. Otherwise it shows a short toast asking to initialize first and
 * returns.
 */
package com.velvonex.project;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;

public class CustomProject extends Project {

    private final String TAG = getClass().getSimpleName();

    @Override
    public void login(Activity activity, CallBackListener<LoginInfo> loginInfoCallBackListener) {
        Log.e(TAG, "login");
        // When the init state is false the listener is never invoked, so a caller waiting on it
        // gets no result at all.
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, "请先初始化", Toast.LENGTH_SHORT).show();
        } else { // 已经初始化
            channel.login(activity, loginInfoCallBackListener);
        }
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, CallBackListener callBackListener) {
        Log.e(TAG, "pay");
        if (!InitManager.getInstance().getInitState()) {
            Toast.makeText(activity, "请先初始化", Toast.LENGTH_SHORT).show();
        } else { // 已经初始化
            channel.pay(activity, orderInfo, callBackListener);
        }
    }

}
