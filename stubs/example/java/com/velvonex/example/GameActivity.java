/*
 * Stand-in: a game that embeds the SDK, the host's part only. It starts the SDK, sets the logout
 * listener, logs in and prints what each callback returns.
 */
package com.velvonex.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;

public class GameActivity extends Activity {

    private Project project;
    private String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        project = InitManager.getInstance().init(this, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                initResult = "success: " + result;
                System.out.println("init onSuccess: " + result);
                // init calls back before it has returned the project, so login waits for the
                // next turn of the main loop.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        login();
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                initResult = "failure " + code + ": " + msg;
                System.out.println("init onFailure: " + code + " " + msg);
            }
        });
    }

    private void login() {
        project.setLogoutListener(new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("logout listener onSuccess: " + result);
            }

            @Override
            public void onFailure(int code, String msg) {
                System.out.println("logout listener onFailure: " + code + " " + msg);
            }
        });
        project.login(this, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                System.out.println("login onSuccess: authorize code " + loginInfo.getAuthorizeCode());
            }

            @Override
            public void onFailure(int code, String msg) {
                System.out.println("login onFailure: " + code + " " + msg);
            }
        });
    }

    /**
     * What init called back, or null before it did.
     */
    public String getInitResult() {
        return initResult;
    }
}
