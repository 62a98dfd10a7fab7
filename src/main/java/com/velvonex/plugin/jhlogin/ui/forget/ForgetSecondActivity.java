/*
 * Second step of a password reset. It reads the phone number and verification code from the
 * launching Intent, checks the new password locally, and hands a user bean to
 * ForgetSecondPresenter. The presenter posts the bean and calls back forgetPassword or showError.
 * On success the screen opens LoginActivity in account mode and closes; the back button returns to
 * ForgetFirstActivity.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class ForgetSecondActivity extends BaseActivity<ForgetSecondView,
        ForgetSecondPresenter> implements View.OnClickListener, ForgetSecondView {
    private ImageView imgBack;
    private Button btFinish;
    private EditText etPassword;
    /**
     * Filled from the "verify_code" and "mobile_phone" Intent extras in initView. Both are null if
     * the launcher did not supply them, and they are sent to the server exactly as received.
     */
    private String verifyCode;
    private String mobilePhone;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Back starts the first step again and finishes this screen. The animation override
            // comes after finish so that it applies to this close.
            startActivity(new Intent(this, ForgetFirstActivity.class));
            finish();
            overridePendingTransition(R.anim.jh_out_to_right, R.anim.jh_in_from_left);
        } else if (v.getId() == R.id.bt_finish) {
            // The empty check runs before the rule check so the user sees the more specific
            // message. Either failure returns before any request is made.
            if (StrUtil.isEmpty(etPassword.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            if (!StrUtil.isTallyWith(etPassword.getText().toString())) {
                ToastUtil.customToastGravity(this, "密码不符合要求", 3000, Gravity.CENTER, 0, 0);
                return;
            }
            VelvonexUserBean velvonexUserBean = new VelvonexUserBean();
            velvonexUserBean.setMobile_phone(mobilePhone);
            // The bean carries the MD5 digest of the typed password, not the typed text.
            velvonexUserBean.setPassword(MD5Util.md5(etPassword.getText().toString()));
            velvonexUserBean.setVerify_code(verifyCode);
            mPresenter.forgetPassword(velvonexUserBean);
        }
    }

    @Override
    public ForgetSecondPresenter initPresenter() {
        return new ForgetSecondPresenter(this);
    }

    @Override
    protected void initView() {
        verifyCode = getIntent().getStringExtra("verify_code");
        mobilePhone = getIntent().getStringExtra("mobile_phone");
    }

    @Override
    protected void findId() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        btFinish = (Button) findViewById(R.id.bt_finish);
        etPassword = (EditText) findViewById(R.id.et_password);
        imgBack.setOnClickListener(this);
        btFinish.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_forget_second;
    }

    /**
     * Called by the presenter only when the server reply has ret 1. It opens LoginActivity flagged
     * for account login and closes this screen.
     */
    @Override
    public void forgetPassword(BaseBean baseBean) {
        ToastUtil.customToastGravity(this, "密码修改成功", 3000, Gravity.CENTER, 0, 0);
        startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
        finish();
    }

    @Override
    public void showLoading() {
        // mLoadingDialog comes from BaseActivity. The presenter pairs each show with a hide in
        // both its callbacks.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }
}
