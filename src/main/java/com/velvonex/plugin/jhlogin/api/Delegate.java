/*
 * Holds the current login and payment result listeners in static volatile fields, so a value
 * assigned on one thread is seen by the others.
 */
package com.velvonex.plugin.jhlogin.api;

import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.interfaces.JHCallBackListener;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;

public class Delegate {
    public volatile static JHCallBackListener<LoginInfoBean> loginListener;
    public volatile static JHCallBackListener<OrderBean> payListener;
}
