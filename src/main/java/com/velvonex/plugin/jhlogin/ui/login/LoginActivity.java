/*
 * Runs the login screen in one of two modes picked by the launching intent: account-and-password
 * login, or phone-number-and-SMS-code login, which is also used for phone registration. initView
 * reads the saved username, password and JSON list of stored accounts from SharedPreferencesHelper
 * and shapes the same layout for the chosen mode. Clicks go through onClick to the presenter, and
 * the presenter reports back through the LoginView callbacks. On success those callbacks write the
 * account back to preferences, merging it into the stored list, and finish the activity. A popup
 * lists stored accounts for quick fill-in or deletion, and a countdown timer locks the get-code
 * button after a code is sent.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetFirstActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.CommonAlertDialog;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the view the presenter calls back and the click listener for every tappable view
 * registered in findId.
 */
public class LoginActivity extends BaseActivity<LoginView,LoginPresenter>implements View.OnClickListener,LoginView {

    private Button btGetcode;
    private TextView tvRegister;
    private TextView tvForget;
    private LinearLayout linProtocol;
    private ImageView imgAccount;
    private ImageView imgPassword;
    private EditText etAccount;
    private EditText etPassword;
    private LinearLayout linFast;
    private LinearLayout linPhone;
    private LinearLayout linAccount;
    private ImageView imgAccountClose,imgDown;
    private ImageView imgPasswordClose;
    /**
     * Created only in phone mode, so it stays null in account mode; onDestroy checks for that.
     */
    private MyCount mc;//定时器
    /**
     * Static, so the flag is shared by every instance of this activity; it is set by the sendCode
     * callback and read by the timer's onTick.
     */
    private static boolean isSuccess;//判断验证码是否发送成功
    private Button btEnterGame;
    private CheckBox checkbox;
    private TextView tvProtocol;
    private ImageView imgVisible;
    private PopupWindow popupWindow;
    private LinearLayout popupWindowView;
    /**
     * loginType holds the intent's mode string, or AppConfig.ACCOUNT when none was passed;
     * username and password are the values last saved to preferences.
     */
    private String loginType,username,password;//登录类型
    /**
     * Filled only in account mode, and only when a stored account list exists.
     */
    private PersonBean personBean;
    private CommonAlertDialog commonAlertDialog;
    /**
     * True while the password is shown as plain text; img_visible clicks flip it.
     */
    private boolean isHide = false;//是否显示密码

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Reads saved credentials, then switches the shared layout between the phone and account
     * variants. It finishes by colouring the agreement text and placing both cursors at the end of
     * their text.
     */
    @Override
    protected void initView() {

        // String.valueOf turns the stored value into text; with the empty default, a missing key
        // yields an empty string.
        username = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME,""));
        password = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_PASSWORD,""));
        loginType = getIntent().getStringExtra(AppConfig.LOGINTYPE);//获取登录类型
        // A missing or empty LOGINTYPE extra falls back to account login, so every later equals()
        // call on loginType has a non-null value.
        if (StrUtil.isEmpty(loginType)){
            loginType = AppConfig.ACCOUNT;
        }

        // Phone login and phone registration share this branch: a numeric keyboard for both
        // fields, the get-code button, and the agreement row.
        if (loginType.equals(AppConfig.PHONENUM) || loginType.equals(AppConfig.PHONENUM_REGIST)){//手机登录或手机注册，否则为帐号登录
            btGetcode.setVisibility(View.VISIBLE);
            tvRegister.setVisibility(View.GONE);
            tvForget.setVisibility(View.GONE);
            linProtocol.setVisibility(View.VISIBLE);
            imgAccount.setImageResource(R.drawable.jh_phones);
            imgPassword.setImageResource(R.drawable.jh_code);
            etAccount.setHint("请输入手机号");
            etPassword.setHint("请输入短信验证码");
            etAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            linFast.setVisibility(View.VISIBLE);
            linPhone.setVisibility(View.GONE);
            linAccount.setVisibility(View.VISIBLE);
            // 60000 ms counted in 1000 ms ticks gives a 60-second lock on the get-code button.
            mc = new MyCount(60000L, 1000L);
        }else {
            btGetcode.setVisibility(View.GONE);
            tvRegister.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
            linProtocol.setVisibility(View.GONE);
            imgAccount.setImageResource(R.drawable.jh_account);
            imgPassword.setImageResource(R.drawable.jh_password);
            etAccount.setHint("请输入帐号或手机号");
            etPassword.setHint("请输入密码");
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            linFast.setVisibility(View.VISIBLE);
            linPhone.setVisibility(View.VISIBLE);
            linAccount.setVisibility(View.GONE);

            // The popup must exist before the dropdown arrow can call showWindows, so it is only
            // built in this mode, the only one where the arrow can be shown.
            initWindow();
            // The dropdown arrow appears only when a stored account list exists under USER_ALL.
            imgDown.setVisibility(StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""))) ? View.GONE : View.VISIBLE);
            etAccount.setText(StrUtil.isEmpty(username) ? "" : username);
            // The cursor goes to the end of the saved username; an empty username gives index 0.
            int indexs = username.length();
            etAccount.setSelection(indexs);//设置光标显示位置

            // With no saved password, the account field is cleared as well. The prefill is
            // therefore kept only when both values were saved, as loginAccount does; phone login
            // saves an empty password.
            if(StrUtil.isEmpty(password)){
                etPassword.setText("");
                etAccount.setText("");
            }else {
                etPassword.setText(password);
                int index = etPassword.getText().toString().length();
                etPassword.setSelection(index);//设置光标显示位置
            }

            // Parses the stored JSON list into personBean through Gson with a TypeToken for
            // PersonBean.
            if (!StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))){//若存在sharedpresence则获取并解析数据
                String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));//判断是否有存储帐号密码信息
                if (!StrUtil.isEmpty(person)){
                    Type type = new TypeToken<PersonBean>() {}.getType();
                    personBean = new Gson().fromJson(person, type);
                }
            }
        }

        // Index ranges are end-exclusive over the 12-character string: 3 to 7 colours the four
        // characters of 用户协议 and 8 to 12 colours 隐私协议.
        SpannableStringBuilder builder=new SpannableStringBuilder("我同意用户协议与隐私协议");
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)),3,7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)),8,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//记得加上setText,否则不显示颜色
        tvProtocol.setText(builder);

        // Runs after the mode branches, so the quick-login entry is hidden whenever a username was
        // saved, in either mode.
        linFast.setVisibility(StrUtil.isEmpty(username) ? View.VISIBLE : View.GONE);
        etPassword.setSelection(etPassword.getText().toString().length());//设置光标显示位置
        etAccount.setSelection(etAccount.getText().toString().length());//设置光标显示位置
    }

    /**
     * Binds every view field used elsewhere, routes clicks into onClick, and routes edits to the
     * two text watchers.
     */
    @Override
    protected void findId() {
        btGetcode = (Button) findViewById(R.id.bt_getcode);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        linProtocol = (LinearLayout) findViewById(R.id.lin_protocol);
        imgAccount = (ImageView) findViewById(R.id.img_account);
        imgPassword = (ImageView) findViewById(R.id.img_password);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        linFast = (LinearLayout) findViewById(R.id.lin_fast);
        linPhone = (LinearLayout) findViewById(R.id.lin_phone);
        linAccount = (LinearLayout) findViewById(R.id.lin_account);
        imgAccountClose = (ImageView) findViewById(R.id.img_account_close);
        imgDown = (ImageView) findViewById(R.id.img_down);
        imgPasswordClose = (ImageView) findViewById(R.id.img_password_close);
        btEnterGame = (Button) findViewById(R.id.bt_entergame);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        imgVisible = (ImageView) findViewById(R.id.img_visible);
        imgVisible.setImageResource(R.drawable.jh_unvisible);

        linFast.setOnClickListener(this);
        linPhone.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        linAccount.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        imgAccountClose.setOnClickListener(this);
        imgDown.setOnClickListener(this);
        imgPasswordClose.setOnClickListener(this);
        btEnterGame.setOnClickListener(this);
        btGetcode.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        imgVisible.setOnClickListener(this);
        etAccount.addTextChangedListener(textWatcherAccount);
        etPassword.addTextChangedListener(textWatcherPassword);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_login_first;
    }

    /**
     * Dispatches on view id. Navigation branches start the next screen and finish this one, so
     * returning does not land back here. The remaining branches edit fields or call the presenter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_fast) {
            startActivity(new Intent(this, LogActivity.class));
            // Stores the quick-login marker so later code can tell which path the user entered
            // through.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);//设置登陆位置
            finish();
        } else if (v.getId() == R.id.lin_phone) {
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM));
            finish();
        } else if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        } else if (v.getId() == R.id.lin_account) {
            // In phone-registration mode the account row leads to RegisterActivity; otherwise it
            // reopens this activity in account mode.
            if (loginType.equals(AppConfig.PHONENUM_REGIST)){
                startActivity(new Intent(this, RegisterActivity.class));
            }else {
                startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            }
            finish();
        } else if (v.getId() == R.id.tv_forget) {
            startActivity(new Intent(this, ForgetFirstActivity.class));
            finish();
        } else if (v.getId() == R.id.img_account_close) {
            imgAccountClose.setVisibility(View.GONE);
            etAccount.setText("");
            imgPasswordClose.setVisibility(View.GONE);
            etPassword.setText("");
        } else if (v.getId() == R.id.img_down) {
            imgDown.setImageResource(R.drawable.jh_up);
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));//判断是否有存储帐号密码信息
            if (!StrUtil.isEmpty(person)){
                Type type = new TypeToken<PersonBean>() {}.getType();
                PersonBean personBeans = new Gson().fromJson(person, type);
                showWindows(imgDown,personBeans);
            }
        } else if (v.getId() == R.id.img_password_close) {
            imgPasswordClose.setVisibility(View.GONE);
            imgVisible.setVisibility(View.VISIBLE);
            etPassword.setText("");
        } else if (v.getId() == R.id.bt_entergame) {
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);//设置登陆位置
            SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN, AppConfig.ISAUTOMATICLOGIN);

            // Both request beans are built from the same two fields; only the one matching the
            // mode is sent.
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setMobile_phone(etAccount.getText().toString());
            phoneBean.setVerify_code(etPassword.getText().toString());

            JHUserBean jhUserBean = new JHUserBean();
            jhUserBean.setUser_name(etAccount.getText().toString());
            // For account login the password is sent as a lowercase MD5 hex digest, while the
            // phone path sends the SMS code unchanged.
            jhUserBean.setPassword(MD5Util.md5(etPassword.getText().toString()).toLowerCase());

            // Only the exact ACCOUNT mode uses account login; both phone modes fall to the else
            // branch and call phonelogin.
            if (loginType.equals(AppConfig.ACCOUNT)){
                if (StrUtil.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.customToastGravity(this,"请先输入帐号", 3 * 1000, Gravity.CENTER, 0, 0);
                }else if (StrUtil.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.customToastGravity(this,"请先输入密码", 3 * 1000, Gravity.CENTER, 0, 0);
                }else {
                    mPresenter.accountlogin(jhUserBean);
                }
            }else {
                if (StrUtil.isEmpty(etAccount.getText().toString())) {
                    ToastUtil.customToastGravity(this,"请先输入手机号", 3 * 1000, Gravity.CENTER, 0, 0);
                }else if (StrUtil.isEmpty(etPassword.getText().toString())){
                    ToastUtil.customToastGravity(this,"请先输入验证码", 3 * 1000, Gravity.CENTER, 0, 0);
                }else if (!checkbox.isChecked()) {
                    ToastUtil.customToastGravity(this,"请先同意用户协议哦", 3 * 1000, Gravity.CENTER, 0, 0);
                } else {
                    mPresenter.phonelogin(phoneBean);
                }
            }

        } else if (v.getId() == R.id.bt_getcode) {
            // The number must be non-empty and pass StrUtil.isMobileNO before a code is requested,
            // with the "phone_login" purpose string.
            if (StrUtil.isEmpty(etAccount.getText().toString())) {
                ToastUtil.customToastGravity(this,"请先输入手机号", 3 * 1000, Gravity.CENTER, 0, 0);
            }else if (!StrUtil.isMobileNO(etAccount.getText().toString())) {
                ToastUtil.customToastGravity(this,"请输入正确手机号", 3 * 1000, Gravity.CENTER, 0, 0);
            }else {
                MobileBean mobileBean = new MobileBean();
                mobileBean.setMobile_phone(etAccount.getText().toString());
                mPresenter.sendCode(mobileBean,"phone_login");
            }
        }else if (v.getId() == R.id.tv_protocol) {
            startActivity(new Intent(this, ProtocolActivity.class));
        }else if (v.getId() == R.id.img_visible){
            if (!isHide){//显示密码
                imgVisible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod.getInstance();
                etPassword.setTransformationMethod(hideMethod);
                isHide = true;
            }else {
                imgVisible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
                etPassword.setTransformationMethod(passwordMethod);
                isHide = false;
            }
            int index = etPassword.getText().toString().length();
            etPassword.setSelection(index);//设置光标显示位置
        }
    }

    /**
     * Builds the account dropdown once and reuses it. Its item container is cleared and refilled
     * on each show, and closing it by any route restores the down arrow.
     */
    public void initWindow() {
        @SuppressLint("InflateParams") View menuView = LayoutInflater.from(this).inflate(R.layout.jh_popup_window_view, null, false);
        popupWindowView = (LinearLayout) menuView.findViewById(R.id.ll_pop_item);

        popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Focusable, so a tap outside dismisses the popup and the dismiss listener runs.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 在dismiss中恢复下拉图标
                imgDown.setImageResource(R.drawable.jh_down);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Toggles the dropdown: if hidden it rebuilds one row per stored account and shows it below v,
     * otherwise it dismisses it. accounts must be non-null with a non-null person list.
     */
    public void showWindows(View v, PersonBean accounts) {
        if (!popupWindow.isShowing()){
            // Clears rows from the previous showing so accounts are not listed twice.
            popupWindowView.removeAllViews();
            for (final PersonBean.PersonEntity bean : accounts.getPerson()) {
                @SuppressLint("InflateParams") View popItem = LayoutInflater.from(this).inflate(R.layout.jh_popup_window_item_close, null, false);
                TextView tvUserName = (TextView) popItem.findViewById(R.id.tv_user_name);
                ImageView imgDelete = (ImageView) popItem.findViewById(R.id.img_delete);
                tvUserName.setText(bean.getName());
                tvUserName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing a row fills both fields with that stored account's name and
                        // plain password.
                        etAccount.setText(bean.getName());
                        etPassword.setText(bean.getPassword());
                        // Hides the show-password toggle when the password came from storage.
                        imgVisible.setVisibility(View.GONE);
                        etPassword.setSelection(etPassword.getText().toString().length());//设置光标显示位置
                        etAccount.setSelection(etAccount.getText().toString().length());//设置光标显示位置
                        popupWindow.dismiss();
                    }
                });

                // The delete icon only opens a confirmation; the list changes only after the
                // positive button.
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSureCancelDialog(bean);
                    }
                });
                popupWindowView.addView(popItem);
            }
            // Anchors the popup 1 px right of and 1 px below the arrow's bottom-left corner.
            popupWindow.showAsDropDown(v,1,1);
        }else {
            popupWindow.dismiss();
        }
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
        ToastUtil.customToastGravity(this,error, 3 * 1000, Gravity.CENTER, 0, 0);
    }

    /**
     * After phone registration succeeds, saves the number as the username and clears the saved
     * password, so a reopened account screen clears both fields.
     */
    @Override
    public void registPhone(LoginBean baseBean) {

        SharedPreferencesHelper.put(AppConfig.USER_NAME, etAccount.getText().toString());//将验证码注册成功的账号显示在账号输入界面
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");//清掉sharedpresence中的密码

        LoginActivity.this.finish();
    }

    /**
     * Called by the presenter once the code request succeeds. It sets the flag before starting the
     * timer so onTick shows the countdown from its first tick.
     */
    @Override
    public void sendCode(BaseBean baseBean) {
        isSuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this,"验证码已发送，请注意查收", 3 * 1000, Gravity.CENTER, 0, 0);
    }

    /**
     * Phone login stores an empty password; the next account-mode initView then clears the account
     * field too.
     */
    @Override
    public void loginPhone(LoginBean baseBean) {
        Log.e("手机登录成功");
        SharedPreferencesHelper.put(AppConfig.USER_NAME, etAccount.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");//清掉sharedpresence中的密码
        LoginActivity.this.finish();
    }

    /**
     * Saves the entered credentials as the prefill, then adds them to the stored JSON account
     * list, creating the list or merging into it, and finishes.
     */
    @Override
    public void loginAccount(LoginBean baseBean) {

        SharedPreferencesHelper.put(AppConfig.USER_NAME, etAccount.getText().toString());//将登录成功的账号显示在账号输入界面
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, etPassword.getText().toString());//将登录成功的密码显示在密码输入界面

        Log.e("账号登录成功");

        // First successful login: creates a one-entry list and stores it as JSON.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))){//是否已存储帐号列表
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(etAccount.getText().toString());
            personEntity.setPassword(etPassword.getText().toString());
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);

            Gson gson = new Gson();//bean解析成string类型
            String  person = gson.toJson(personBean);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, person);

        }else {
            // Otherwise appends the new entry to the end of the parsed list and removes duplicates
            // by name before saving.
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
            PersonBean personBean = new Gson().fromJson(person,PersonBean.class);
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(etAccount.getText().toString());
            personEntity.setPassword(etPassword.getText().toString());

            personBean.getPerson().add(personEntity);//list集合添加数据

            //去除重名帐号，保留先出现的位置和后加入的密码
            for (int i = 0;i < personBean.getPerson().size()-1;i++){
                // For duplicates, the later entry is removed and written over the earlier
                // position, so order is kept and the newest password wins. Example: [A:p1, B:p2]
                // plus A:p3 gives [A:p1, B:p2, A:p3]; at i=0, j=2 matches, remove(2) returns A:p3
                // and set(0) stores it, leaving [A:p3, B:p2].
                for(int j = personBean.getPerson().size()-1;j > i;j--){
                    if(personBean.getPerson().get(j).getName().equals(personBean.getPerson().get(i).getName())){
                        personBean.getPerson().set(i, personBean.getPerson().remove(j));
                    }
                }
            }

            String personJson = new Gson().toJson(personBean);
            // The old value is removed before the rewritten JSON is put back.
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, personJson);//重新添加
        }
        LoginActivity.this.finish();
    }

    //输入框监听，绘制关闭图标
    private TextWatcher textWatcherAccount = new TextWatcher() {

        // Shows the clear icon whenever the account field has text and keeps the cursor at the
        // end.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            imgAccountClose.setVisibility(StrUtil.isEmpty(etAccount.getText().toString()) ? View.GONE : View.VISIBLE);
            // Forces the cursor to the end after every change, including programmatic setText
            // calls.
            etAccount.setSelection(etAccount.getText().toString().length());//设置光标显示位置
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //输入框监听，绘制关闭图标
    private TextWatcher textWatcherPassword = new TextWatcher() {
        // Flips on every change in account mode, so the show-password toggle is restored only on
        // changes that find the field empty while this flag is true.
        boolean mToggle = false;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only account mode reacts; in phone mode the clear icon stays in its layout state.
            if (loginType.equals(AppConfig.ACCOUNT)) {
                imgPasswordClose.setVisibility(StrUtil.isEmpty(etPassword.getText().toString()) ? View.GONE : View.VISIBLE);
                if (mToggle && StrUtil.isEmpty(etPassword.getText().toString())) {
                    imgVisible.setVisibility(View.VISIBLE);
                }
                mToggle = !mToggle;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Asks before removing one stored account. On confirm it rewrites the stored list and, if that
     * account is the one shown, clears the saved and displayed credentials. Either button closes
     * the dropdown.
     */
    public void showSureCancelDialog(final PersonBean.PersonEntity personEntity) {
        // Closes any dialog still showing so only one confirmation is open at a time.
        if (commonAlertDialog != null && commonAlertDialog.isShowing()) {
            commonAlertDialog.dismiss();
        }
        commonAlertDialog = new CommonAlertDialog(this).builder();
        commonAlertDialog.setTitle("确定删除登录信息？");
        commonAlertDialog.setCancelable(true);
        commonAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
                PersonBean personBean = new Gson().fromJson(person,PersonBean.class);
                // Matches by name against a freshly parsed copy of the stored list, not the list
                // the popup was built from.
                for (int i = 0;i < personBean.getPerson().size();i++) {
                    if (personBean.getPerson().get(i).getName().equals(personEntity.getName())) {
                        personBean.getPerson().remove(i);
                        // Clears the saved prefill and both fields only when the deleted name is
                        // the one currently typed.
                        if (etAccount.getText().toString().equals(personEntity.getName())) {
                            SharedPreferencesHelper.put(AppConfig.USER_NAME, "");
                            SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");
                            etAccount.setText("");
                            etPassword.setText("");
                        }
                    }
                }

                String personJson = new Gson().toJson(personBean);
                SharedPreferencesHelper.remove(AppConfig.USER_ALL);
                SharedPreferencesHelper.put(AppConfig.USER_ALL, personJson);
                // Dismissing after the rewrite means the next arrow tap rebuilds the rows from the
                // updated list.
                popupWindow.dismiss();
            }
        });
        commonAlertDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        commonAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * Drives the get-code button: each tick shows the seconds left and disables it, and the finish
     * restores it for a new request.
     */
    class MyCount extends CountDownTimer {//计时取验证码

        public MyCount(long millisInFuture, long countDownInterval) {//第一个参数是倒计时的时间，第二个是间隔时间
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
            // Ticks change the button only after a successful send has set the flag.
            if (isSuccess) {
                // millisUntilFinished is divided as a long, so 59400 ms shows 59; the text runs
                // down from about 59 and the button stays unclickable until onFinish.
                btGetcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                btGetcode.setClickable(false);
                btGetcode.setBackgroundResource(R.drawable.jh_getcode);
                btGetcode.setTextColor(getResources().getColor(R.color.jh_white));
            }
        }
    }

}
