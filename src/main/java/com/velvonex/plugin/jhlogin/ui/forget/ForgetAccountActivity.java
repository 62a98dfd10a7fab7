/*
 * Shows a static help screen opened from the forgot-password page; its only behaviour is closing
 * itself when the close image is tapped. It uses no presenter.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.view.View;
import android.widget.ImageView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.sdk.mkt.R;

/**
 * 绑定客服页面
 */
public class ForgetAccountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgClose;

    @Override
    public BasePresenter initPresenter() {
        // Returning null means this screen never makes requests through a presenter.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findId() {
        imgClose = (ImageView)findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_forget_account;
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view are ignored.
        if (v.getId() == R.id.img_close){
            finish();
        }
    }
}
