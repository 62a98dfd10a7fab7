/*
 * Runs the first forgot-password step: the user asks for a code sent to their phone, then submits
 * the phone and code to be checked before the screen moves on to ForgetSecondActivity. Requests go
 * through ForgetFirstPresenter with the scene "forget_password", and results come back through
 * sendCode, verifyCode and showError. A successful send sets the static isSuccess flag and starts
 * a 60-second MyCount that locks the get-code button. The next button sends nothing until
 * isSuccess is true, so a code has to be requested first.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * 忘记密码页面
 */
public class ForgetFirstActivity extends BaseActivity<ForgetFirstView, ForgetFirstPresenter> implements View.OnClickListener, ForgetFirstView {

    private ImageView imgBack;
    private Button btNext;
    private TextView tvBind;
    private EditText etPassword;
    /**
     * Created in initView and started by each successful sendCode; onDestroy cancels it.
     */
    private MyCount mc;
    private EditText etPhoneNum;
    private Button btGetcode;
    /**
     * Static, so once any code send succeeds in this process it stays true for later instances of
     * this screen too; it gates both the next button and the button restyling in onTick.
     */
    private static boolean isSuccess;



    @Override
    public ForgetFirstPresenter initPresenter() {
        // The presenter reports back to this activity through ForgetFirstView.
        return new ForgetFirstPresenter(this);
    }

    @Override
    protected void initView() {
        //创建计时器
        mc = new MyCount(60000, 1000);
    }

    @Override
    protected void findId() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        btNext = (Button) findViewById(R.id.bt_next);
        tvBind = (TextView) findViewById(R.id.tv_bind);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPhoneNum = (EditText) findViewById(R.id.et_phonenum);
        btGetcode = (Button) findViewById(R.id.bt_getcode);
        btNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        tvBind.setOnClickListener(this);
        btGetcode.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_forget_first;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Going back opens the login screen in account mode and closes this one, rather than
            // just popping the stack.
            startActivity(new Intent(ForgetFirstActivity.this,LoginActivity.class).putExtra(AppConfig.LOGINTYPE,AppConfig.ACCOUNT));
            finish();
        } else if (v.getId() == R.id.bt_next) {
            // The checks run in order (empty phone, then empty code); if both pass but no code has
            // been sent yet, the tap silently does nothing.
            if (StrUtil.isEmpty(etPhoneNum.getText().toString())){
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER,0,0);
            }else if (StrUtil.isEmpty(etPassword.getText().toString())){
                ToastUtil.customToastGravity(ForgetFirstActivity.this, "请先输入验证码", 3000, Gravity.CENTER,0,0);
            } else if (isSuccess) {
                MobileBean mb = new MobileBean();
                mb.setMobile_phone(etPhoneNum.getText().toString());
                mb.setVerify_code(etPassword.getText().toString());
                // The phone and code travel together in one MobileBean, and the scene tells the
                // server which flow the code belongs to.
                mPresenter.verifyCode("forget_password",mb);
            }
        } else if (v.getId() == R.id.tv_bind) {
            startActivity(new Intent(ForgetFirstActivity.this,ForgetAccountActivity.class));
        }else if (v.getId() == R.id.bt_getcode) {
            if (StrUtil.isEmpty(etPhoneNum.getText().toString())){
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER,0,0);
            }else if (!StrUtil.isMobileNO(etPhoneNum.getText().toString())){
                ToastUtil.customToastGravity(this, "请输入正确的手机号", 3000, Gravity.CENTER,0,0);
            }else {
                MobileBean mb = new MobileBean();
                mb.setMobile_phone(etPhoneNum.getText().toString());
                // Uses the same scene as verifyCode so that the server can match the code to this
                // flow.
                mPresenter.sendCode(mb, "forget_password");
            }
        }
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Set before the timer starts, so the first tick locks the button and the next button
        // becomes active.
        isSuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void verifyCode(BaseBean baseBean) {
            // Phone and code are read from the fields again at this point, so they are whatever is
            // typed when the reply arrives, and they are passed on as "mobile_phone" and
            // "verify_code" extras.
            startActivity(new Intent(ForgetFirstActivity.this,ForgetSecondActivity.class).putExtra("verify_code",etPassword.getText().toString()).putExtra("mobile_phone",etPhoneNum.getText().toString()));
            finish();
            // Called right after startActivity and finish so the switch slides in from the right.
            overridePendingTransition(R.anim.jh_in_from_right,R.anim.jh_out_to_left);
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
        // Stops the timer from changing the button after the screen is destroyed.
        mc.cancel();
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {
        /**
         * Locks the get-code button with the seconds left, and onFinish unlocks it again.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btGetcode.setText("重新获取");
            btGetcode.setClickable(true);
            btGetcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            btGetcode.setTextColor(getResources().getColor(R.color.jh_color_ff7));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isSuccess) {
                // Whole seconds left: 7900 ms shows 7.
                btGetcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                btGetcode.setClickable(false);
                btGetcode.setBackgroundResource(R.drawable.jh_getcode);
                btGetcode.setTextColor(getResources().getColor(R.color.jh_white));
            }

        }
    }

}
