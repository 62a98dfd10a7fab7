/*
 * Drives the bind-phone screen: it checks the phone, code and agreement checkbox locally, then
 * hands requests to BindPhonePresenter, which calls back into bindPhone, sendCode, showError and
 * the loading methods. Asking for a code sends the number with the scene "bind_phone". A success
 * reply sets isSuccess and starts a 60-second MyCount that locks the get-code button and shows the
 * seconds left. Binding sends the stored user id and access token with the typed phone and code,
 * and closes the screen on success. onDestroy cancels the timer.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * 绑定手机页面
 */
public class BindActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements View.OnClickListener, BindPhoneView {

    private Button btBind;
    private ImageView imgClose;
    private Button btGetcode;
    private EditText etPhoneNum;
    private EditText etPassword;
    private TextView tvProtocol;
    /**
     * Countdown for the get-code button, created once in initView and started by each successful
     * sendCode.
     */
    private MyCount mc;
    /**
     * Static, so it is shared by every instance of this screen and stays true for the rest of the
     * process once any code send succeeds; onTick only restyles the button while it is true.
     */
    private static boolean isSuccess;
    private CheckBox checkbox;

    @Override
    public BindPhonePresenter initPresenter() {
        // Passing this as the view means every presenter result comes back to bindPhone, sendCode,
        // showError, showLoading or hideLoading below.
        return new BindPhonePresenter(this);
    }

    @Override
    protected void initView() {
        // 60000 ms total with a tick every 1000 ms, so the button shows about 60 countdown steps
        // before onFinish resets it.
        mc = new MyCount(60000, 1000);

        // Indices 3 to 7 and 8 to 12 pick out the two four-character agreement names in this
        // twelve-character text, and both are coloured blue; changing the wording means changing
        // these offsets.
        SpannableStringBuilder ssb = new SpannableStringBuilder("我同意用户协议与隐私协议");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Reads tvProtocol, so this needs findId to have run first or it throws a
        // NullPointerException.
        tvProtocol.setText(ssb);
    }

    @Override
    protected void findId() {
        btBind = (Button) findViewById(R.id.bt_bind);
        imgClose = (ImageView) findViewById(R.id.img_close);
        btGetcode = (Button) findViewById(R.id.bt_getcode);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        // Only these four views get this listener; the checkbox is read in onClick but has no
        // listener of its own.
        btBind.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        btGetcode.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_bind_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_bind) {
            // Binding checks in a fixed order (empty phone, then empty code, then the unchecked
            // agreement) and shows only the first failure; the phone format is checked only when
            // asking for a code.
            if (StrUtil.isEmpty(etPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(etPassword.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else if (!checkbox.isChecked()) {
                ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
            } else {
                UserBean ub = new UserBean();
                // Falls back to an empty string when no user id is stored, and String.valueOf
                // turns whatever is stored into text.
                ub.setUser_id(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "")));
                ub.setMobile_phone(etPhoneNum.getText().toString());
                ub.setVerify_code(etPassword.getText().toString());
                VelvonexTokenBean jtb = new VelvonexTokenBean();
                jtb.setAccess_token(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "")));
                // Nothing happens here after the call; the result arrives later through bindPhone
                // or showError.
                mPresenter.bindPhone(ub,jtb);
            }
        } else if (v.getId() == R.id.img_close) {
            finish();
        } else if (v.getId() == R.id.bt_getcode) {
            // Asking for a code needs both a non-empty number and one that passes
            // StrUtil.isMobileNO before any request is made.
            if (StrUtil.isEmpty(etPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isMobileNO(etPhoneNum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mb = new MobileBean();
                mb.setMobile_phone(etPhoneNum.getText().toString());
                // The scene string tells the shared send-code endpoint that this code is for
                // binding.
                mPresenter.sendCode(mb, "bind_phone");
            }
        } else if (v.getId() == R.id.tv_protocol) {
            startActivity(new Intent(BindActivity.this,ProtocolActivity.class));
        }
    }

    @Override
    public void bindPhone(BaseBean baseBean) {
        ToastUtil.customToastGravity(this, "绑定成功", 3000, Gravity.CENTER, 0, 0);
        // Runs only when the presenter saw ret == 1, so the screen closes only after a confirmed
        // bind.
        finish();
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Set before the timer starts so that the first onTick already sees true and locks the
        // button.
        isSuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showLoading() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks and onFinish from updating a button that belongs to a destroyed
        // screen.
        mc.cancel();
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {
        /**
         * Counts down on the button; while it runs the button cannot be clicked, so no second code
         * can be requested.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the time is up, the button becomes clickable again with its normal look and a
            // retry label.
            btGetcode.setText("重新获取");
            btGetcode.setClickable(true);
            btGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            btGetcode.setTextColor(getResources().getColor(R.color.jh_color_ff7));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isSuccess) {
                // Integer division drops the fraction, so for example 42500 ms left shows 42.
                btGetcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                btGetcode.setClickable(false);
                btGetcode.setBackgroundResource(R.drawable.jh_getcode);
                btGetcode.setTextColor(getResources().getColor(R.color.jh_white));
            }

        }
    }
}
