/*
 * Stand-in: billing stand-in for the Alipay/WeChat pay plugin that the SDK hands a pay URL to.
 * No money moves. Every payment answers unpaid (onFailure) unless a test has called
 * setPaysForTest(true); nothing in the SDK or the example calls that.
 */
package com.velvonex.plugin.jhpay;

import android.content.Context;

import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

/**
 * Pays an order's pay URL through Alipay or WeChat (stand-in: answers at once, on the caller's
 * thread).
 */
public class JHPayPlugin {

    /**
     * The failure code of an unpaid payment.
     */
    public static final int CODE_UNPAID = 6001;

    private static volatile JHPayPlugin INSTANCE;
    private static volatile boolean paysForTest;

    private JHPayPlugin() {
    }

    public static JHPayPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (JHPayPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHPayPlugin();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * For tests only: true makes the following payments succeed, false (the start) makes them
     * answer unpaid.
     */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public void alipay(Context context, String payUrl, JHPayCallBackListener<String> listener) {
        answer("alipay", payUrl, listener);
    }

    public void wechatpay(Context context, String payUrl, JHPayCallBackListener<String> listener) {
        answer("wechat", payUrl, listener);
    }

    private void answer(String payType, String payUrl, JHPayCallBackListener<String> listener) {
        if (paysForTest) {
            listener.onSuccess("paid (" + payType + "): " + payUrl);
        } else {
            listener.onFailure(CODE_UNPAID, "unpaid (" + payType + "): the payment was not completed");
        }
    }
}
