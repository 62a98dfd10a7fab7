/*
 * Payment screen that hosts an H5 page in a full-screen WebView. initView configures the WebView,
 * loads the page, exposes JSHook to it, reads the OrderBean from the intent, and asks
 * PayTypePresenter for pay types keyed by an ad id from channel meta-data. The page drives the
 * flow through jhGetObject. An empty request returns the order as JSON. A pay type creates a
 * server order through jhpay, whose success hands a new OrderBean with the pay URL and type to
 * Delegate.payListener. Several page intents close the activity. On every resume the page's
 * PayResult function is run.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.PayBean;
import com.velvonex.plugin.jhlogin.commonbean.PaymentBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;

/**
 * Description:加载H5显示支付列表
 */
public class PayActivity extends BaseActivity<PayTypeView, PayTypePresenter> implements View.OnClickListener, PayTypeView {

    /**
     * Assigned in initView after loadUrl is issued. jhGetObject, getPayType and jhpay all
     * dereference it, so the order extra is required.
     */
    private OrderBean orderBean;
    private WebView webView;
    private ProgressBar mProgressBar;
    private ImageView imgClose;
    private TextView tvTitle;
    /**
     * Holds the most recent page request and is overwritten on every jhGetObject call.
     */
    private JHGetBean getBean;
    private RelativeLayout relativeLayout;
    /**
     * Holds the last successful create-order response.
     */
    private PayBean payBean;
    /**
     * Records the last pay type the page chose. jhpay's parameter of the same name shadows it.
     */
    private String paytype = "";

    @Override
    protected void initView() {
        // WebView settings are applied before the chrome client, the JS bridge and the first
        // loadUrl.
        initWebView();
        tvTitle.setText("用户支付");
        relativeLayout.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // The bar hides only at 100. For example, 40 shows the bar at 40.
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // The page reaches this object as window.android and can call only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new JSHook(), "android");
        webView.loadUrl(AppUrl.BASE_H5);
        orderBean = (OrderBean) getIntent().getSerializableExtra("order");
        ADBean mADBean = new ADBean();
        // The ad id comes from the JH_CLONE_ID meta-data entry.
        mADBean.setAd_id(ChannelConfigUtil.getInstance().readMeta(PayActivity.this, "JH_CLONE_ID"));

        // The result arrives in getPayType, which writes into orderBean, so the extra is read
        // before this call.
        mPresenter.getPayType(mADBean);
    }

    @Override
    public void getPayType(PayTypeBean payTypeBean) {
        orderBean.setPayTypeBean(payTypeBean);
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseActivity.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        // Errors appear as a centered toast for 3000 with zero offsets.
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void findId() {
        webView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgClose = (ImageView) findViewById(R.id.img_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        relativeLayout = (RelativeLayout) findViewById(R.id.re);

        // Only the close icon gets this listener, and onClick matches on its id.
        imgClose.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_pay;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            finish();
        }
    }

    public class JSHook {

        @JavascriptInterface
        public String jhGetObject(String json) {
            String result = "";
            // The JSON must include jhGet, because every early branch calls equals on it.
            getBean = new Gson().fromJson(json, JHGetBean.class);

            // An empty jhGet asks for the order itself. The whole OrderBean, including the stored
            // payTypeBean, goes back as JSON.
            if (getBean.getJhGet().equals("")) {
                result = new Gson().toJson(orderBean);
            } else if (getBean.getJhGet().equals("wechat")) {

                PaymentBean mPaymentBean = new PaymentBean();
                mPaymentBean.setPay_type("wechat");
                // jhpay only starts an asynchronous request. The returned string is immediate and
                // does not wait for the order result.
                jhpay(mPaymentBean, "wechat");
                paytype = "wechat";
                result = "客户端获取支付类型：微信支付";

            } else if (getBean.getJhGet().equals("alipay")) {

                PaymentBean mPaymentBean = new PaymentBean();
                mPaymentBean.setPay_type("alipay");
                jhpay(mPaymentBean, "alipay");
                paytype = "alipay";
                result = "客户端获取支付类型：支付宝支付";
            } else if (getBean.getJhGet().equals("无情离开")) {
                // Three fixed page intents, including this one, close the activity.
                finish();
                result = "客户端获取h5意图：无情离开";
            } else if (getBean.getJhGet().equals("返回游戏重新下单")) {
                finish();
                result = "客户端获取h5意图：重新下单";
            } else if (getBean.getJhGet().equals("支付完成")) {
                finish();
                result = "客户端获取支付宝支付：支付完成";
            } else if (getBean.getTransStatus().equals("A001")) {
                result = "客户端微信支付结果：支付成功";
            } else if (getBean.getTransStatus().equals("A002")) {
                result = "客户端微信支付结果：订单支付失败";
            } else if (getBean.getTransStatus().equals("A003")) {
                result = "客户端微信支付结果：支付结果未知";
            } else if (getBean.getTransStatus().equals("A004")) {
                result = "客户端微信支付结果：订单受理成功";
            } else if (getBean.getTransStatus().equals("A005")) {
                result = "客户端微信支付结果：订单受理失败";
            } else {
                // Any other request echoes jhGet back.
                result = "" + getBean.getJhGet();
            }
            return result;
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Configures the WebView for the pay page: encoding, zoom, storage, JavaScript, windows
        // and cache.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        //支持缩放
        mWebSettings.setSupportZoom(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //设置自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        ConnectivityManager
                cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        assert cm != null;
        // Cache mode is chosen once. With an available network the page comes only from the
        // network; otherwise it comes only from cache, so starting offline with nothing cached
        // loads nothing.
        NetworkInfo info = cm.getActiveNetworkInfo();
        //判断是否有网络
        if (info != null && info.isAvailable()) {
            //如果有网络的话，就从网络获取数据 LOAD_NO_CACHE
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //不然就从缓存加载 LOAD_CACHE_ONLY
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        //允许JS自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用应用缓存
        mWebSettings.setAppCacheEnabled(true);
        //启用数据库
        mWebSettings.setDatabaseEnabled(true);
        //启用DOM存储
        mWebSettings.setDomStorageEnabled(true);
        //启用地理定位
        mWebSettings.setGeolocationEnabled(true);

        //不使用内置缩放控件
        mWebSettings.setBuiltInZoomControls(false);
        //页面布局算法
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //启用JavaScript
        mWebSettings.setJavaScriptEnabled(true);
        // 设置是否允许webview使用多个窗口
        mWebSettings.setSupportMultipleWindows(true);
        //允许JS自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //webview渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setVerticalScrollbarOverlay(true); /* 垂直滚动条覆盖在内容上 */
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);  /* 设置滚动条的样式 */
        mWebSettings.setUseWideViewPort(true);  /* 支持viewport */
        mWebSettings.setTextZoom(100); //设置字体大小
        // Cache and history are cleared before the first load.
        webView.clearCache(true);
        webView.clearHistory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from Lollipop and is set again in the later Lollipop
            // block.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Class<?> clazz = webView.getSettings().getClass();
                // Reflection looks up setAllowUniversalAccessFromFileURLs by name and passes
                // false. If the lookup or the call fails, the stack trace is printed and setup
                // continues.
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this WebView only.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
            // PayResult is called on every resume, including the first one after creation, so the
            // page must define it.
            webView.loadUrl("javascript:PayResult()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity's own teardown.
        webView.destroy();
    }

    /**
     * 程序切到后台，WebView暂停
     */
    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView pauses its page and its timers before super.onPause.
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public PayTypePresenter initPresenter() {
        // Binds this activity as the presenter's view.
        return new PayTypePresenter(this);
    }

    /**
     * @Description:创建订单
     */
    public void jhpay(PaymentBean paymentBean, final String paytype) {
        // user, velvonex_token and cp_order all come from the intent's orderBean. payment carries
        // the chosen pay_type.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", orderBean.getUserBean());
        params.put("velvonex_token", orderBean.getVelvonexTokenBean());
        params.put("cp_order", orderBean.getCpOrderBean());
        params.put("payment", paymentBean);
        VolleyRequestManager mVolleyRequestManager = new VolleyRequestManager();
        mVolleyRequestManager.post(AppUrl.ORDER, params,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        BaseBean baseBean = new Gson().fromJson(object.toString(), BaseBean.class);
                        if (baseBean.getRet() == 1) {
                            // A new OrderBean carries only payurl and payType to the listener. The
                            // activity's orderBean is left unchanged.
                            OrderBean ordersBean = new OrderBean();
                            payBean = new Gson().fromJson(object.toString(), PayBean.class);
                            ordersBean.setPayurl(payBean.getContent().getPay_params().getPay_url());
                            ordersBean.setPayType(paytype);
                            // For "wechat", the listener is called only when the app check passes;
                            // otherwise a toast is shown and nothing is passed on. Any other type
                            // goes straight to the listener.
                            if (paytype.equals("wechat")) {
                                if (isWeixinAvailable(PayActivity.this)) {
                                    Delegate.payListener.onSuccess(ordersBean);
                                } else {
                                    ToastUtil.customToastGravity(PayActivity.this, "请先安装微信客户端", 3000, Gravity.CENTER, 0, 0);
                                }
                            } else {
                                Delegate.payListener.onSuccess(ordersBean);
                            }
                        } else {
                            ToastUtil.customToastGravity(PayActivity.this, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        // jhpay shows no loading dialog, so failure only raises a toast.
                        ToastUtil.customToastGravity(PayActivity.this, message, 3000, Gravity.CENTER, 0, 0);
                    }
                });
    }

    /**
     * 检测微信客户端有没有安装
     */
    public static boolean isWeixinAvailable(Context context) {
        // Scans every installed package and returns true on the first exact package-name match, or
        // false if none match or the list is null.
        final PackageManager packageManager = context.getPackageManager(); // 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0); // 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
