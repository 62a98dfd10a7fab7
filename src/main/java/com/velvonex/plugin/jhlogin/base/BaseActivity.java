/*
 * Base screen for subclasses that builds each page inside a shared root layout, can wrap it in a
 * parent layout the subclass supplies, and sizes a status-bar spacer view. onCreate sets the base
 * layout, inflates the content, creates the loading dialog and pushes a weak reference to the
 * activity into the activity manager. It then calls initPresenter, findId and initView in that
 * order, so the presenter exists before views are looked up and views are found before initView
 * runs. The presenter is attached to this view on each onResume, and the loading dialog is
 * dismissed on each onPause.
 */
package com.velvonex.plugin.jhlogin.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velvonex.plugin.jhlogin.utils.MyActivityManager;
import com.velvonex.plugin.jhlogin.utils.ProgressDialogUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.ref.WeakReference;

public abstract class BaseActivity<V extends BaseView, T extends BasePresenter<V>> extends Activity {
    public T mPresenter;
    public Dialog mLoadingDialog;
    public LinearLayout mActivityRoot;
    private View view;//状态栏占位View

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.jh_activity_base);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mActivityRoot = (LinearLayout) this.findViewById(R.id.root_layout);
        View showView = mActivityRoot;
        // A nonzero parent layout is inflated into the root and becomes the container for the page
        // content; with 0 the content goes straight into the root layout.
        if (getParentContentView() != 0) {
            showView = LayoutInflater.from(this).inflate(getParentContentView(), mActivityRoot, false);
            mActivityRoot.addView(showView);
        }
        // The content is attached to showView, so the root of a parent layout must be a ViewGroup
        // for this cast to hold.
        LayoutInflater.from(this).inflate(getContentView(), (ViewGroup) showView, true);
        mLoadingDialog = ProgressDialogUtil.createLoadingDialog(this);
        MyActivityManager.getManager().push(new WeakReference<Activity>(this));
        mPresenter = initPresenter();
        findId();
        initView();
        // A view with id view must exist in the inflated layouts; its height is set to the system
        // status bar height.
        view = findViewById(R.id.view);
        view.setLayoutParams(getStatusBarParams());
    }

    //状态栏占位View的布局参数，高度为系统状态栏高度
    private LinearLayout.LayoutParams statusBarParams;

    public LinearLayout.LayoutParams getStatusBarParams() {
        // Looks up the platform dimension status_bar_height; when found, a full-width params
        // object with that pixel height is built and stored, otherwise the field keeps its earlier
        // value, null if it was never set.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            statusBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            statusBarParams.height = statusBarHeight;
        }
        return statusBarParams;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity back to the manager it was pushed into in onCreate.
        MyActivityManager.getManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLoadingDialog.dismiss();
    }

    /**
     * 如果需要添加父View，重写这个方法
     *
     * @return 布局文件，如果只需要baseActivity的顶部，可用为0,作为父布局所以必须带android:layout_width="match_parent" android:layout_height="match_parent"
     */
    protected int getParentContentView() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 创建该页面使用的Presenter
     *
     * @return mPresenter
     */
    public abstract T initPresenter();

    protected abstract void findId();

    protected abstract int getContentView();

    protected abstract void initView();
}
