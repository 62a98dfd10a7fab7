/*
 * Shows the agreement page from AppUrl.BASE_PROTOCOL in a WebView with a close button. findId
 * binds the views and must run before initView. initView configures the WebView through
 * initWebView, attaches a progress client and then loads the page. The progress bar follows page
 * loading and disappears at 100. WebView rendering and timers are paused and resumed with the
 * activity in onPause and onResume.
 */
package com.velvonex.plugin.jhlogin.ui.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Everything here works on the three views bound in findId; nothing in the class reads a
 * presenter.
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private ProgressBar mProgressBar;
    private WebView webView;
    private ImageView imgClose;

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created, because no method of this screen needs one.
        return null;
    }

    @Override
    protected void initView() {
        // The settings are applied before loadUrl below, so the first request already uses the
        // chosen cache mode and JavaScript setting.
        initWebView();
        // 设置 WebChromeClient 实例，用于显示加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    // Any value below 100 keeps the bar shown: at 35 it shows 35%, and at 100 it
                    // is hidden. The null check covers a layout that has no view with the progress
                    // bar id.
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }

            }
        });
        webView.loadUrl(AppUrl.BASE_PROTOCOL);
    }

    @Override
    protected void findId() {
        webView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgClose = (ImageView) findViewById(R.id.img_close);
        // The close icon is the only click source, and onClick matches it by id.
        imgClose.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_protocol;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {//关闭
            finish();
        }
    }

    /**
     * 浏览器的设置
     */

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Every setting below goes to this one WebSettings object before the first page load.
        WebSettings mWebSettings = webView.getSettings();
        //设置字符编码
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // 设置支持缩放
        mWebSettings.setSupportZoom(true);
        // 设置此属性，可任意比例缩放。
        mWebSettings.setLoadWithOverviewMode(true);
        //支持自动加载图片
        mWebSettings.setLoadsImagesAutomatically(true);
        // 判断是否有网络
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // Connectivity is checked only once, when the screen opens, and a later network change
        // does not switch the cache mode. Offline, LOAD_CACHE_ONLY means the page appears only if
        // a cached copy exists.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            //不使用缓存，只从网络获取数据
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //没有网络时，只加载缓存
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //设置 js 可以直接打开窗口，如 window.open()，默认为 false
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缓存
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // 开启 DOM storage API，使用本地存储功能
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        //设置不显示加减号
        mWebSettings.setBuiltInZoomControls(false);

        // 防止网页适配布局差异
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With JavaScript on, multiple-window support and automatic window opening, the page's
        // window.open() calls are allowed.
        mWebSettings.setJavaScriptEnabled(true);//WebView启动时可运行JavaScript
        mWebSettings.setSupportMultipleWindows(true);//支持多窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        //提高渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置垂直滚动条
        webView.setVerticalScrollbarOverlay(true);
        //设置滚动条的样式
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        //设置是否支持屏幕大小
        mWebSettings.setUseWideViewPort(true);
        //设置字体大小默认100
        mWebSettings.setTextZoom(100);
        //只针对于5.0以上的手机机型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content lets an https page load http resources. The cookie block below sets it
            // again with the same value.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // The setter is looked up by name at runtime and invoked with true. If the method
                // is missing or the call throws, only a stack trace is printed and setup continues
                // with the remaining settings.
                Class<?> clazz = webView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // Third-party cookies are accepted for this WebView only from API 21, where
        // setAcceptThirdPartyCookies exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许 WebView 使用 CookieManager 来同步 Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            // 允许https和http共存
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // pauseTimers in onPause stops the timers of every WebView in the process, so they
            // must be restarted here.
            webView.resumeTimers();
        }
    }


    @Override
    public void onPause() {
        // The WebView is paused before super.onPause, the reverse of the order used in onResume.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

}
