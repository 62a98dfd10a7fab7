/*
 * Runs the registration screen: the user types an account and password, agrees to the terms and
 * taps the enter button. After local checks, the password is hashed with MD5 and sent to
 * RegistPresenter.doRegister. On success, register saves the name and password in preferences and
 * starts an account login. When that login succeeds, loginAccount merges the credentials into the
 * saved account list under USER_ALL. Other controls open the login screen in account or phone
 * mode, the agreement page or the quick entry, and toggle or clear the password field.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity<RegisterView, RegistPresenter> implements View.OnClickListener, RegisterView {
    private EditText etPassword;
    private ImageView imgVisible;
    private LinearLayout linFast, linAccount, linPhone;
    private CheckBox checkbox;
    private Button btEnterGame;
    private EditText etAccount;
    private TextView tvProtocol;
    private ImageView imgAccountClose, imgPasswordClose;
    /**
     * This is true while the password is shown as plain text. It starts false, matching the masked
     * icon set in findId.
     */
    private boolean isHide = false;


    @Override
    public RegistPresenter initPresenter() {
        return new RegistPresenter(this);
    }

    @Override
    protected void initView() {
        // The quick entry row is shown only when no user name has been saved. register stores
        // USER_NAME, so after one registration the row stays hidden.
        String userName = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        if (StrUtil.isEmpty(userName)) {
            linFast.setVisibility(View.VISIBLE);
        } else {
            linFast.setVisibility(View.GONE);
        }
        // Characters 3 to 6 and 8 to 11 are colored. Each span's end index is exclusive, so (3,7)
        // covers four characters and (8,12) the last four, leaving the first three and the one at
        // index 7 in the default color. If the text changes, both ranges must be recounted.
        SpannableStringBuilder ssb = new SpannableStringBuilder("我同意用户协议与隐私协议");
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)),
                3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)),
                8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(ssb);
    }

    @Override
    protected void findId() {

        etPassword = (EditText) findViewById(R.id.et_password);
        imgVisible = (ImageView) findViewById(R.id.img_visible);
        linFast = (LinearLayout) findViewById(R.id.lin_fast);
        linAccount = (LinearLayout) findViewById(R.id.lin_account);
        linPhone = (LinearLayout) findViewById(R.id.lin_phone);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        btEnterGame = (Button) findViewById(R.id.bt_entergame);
        etAccount = (EditText) findViewById(R.id.et_account);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        imgAccountClose = (ImageView) findViewById(R.id.img_account_close);
        imgPasswordClose = (ImageView) findViewById(R.id.img_password_close);

        imgVisible.setImageResource(R.drawable.jh_unvisible);
        imgVisible.setOnClickListener(this);
        linAccount.setOnClickListener(this);
        linPhone.setOnClickListener(this);
        btEnterGame.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        imgAccountClose.setOnClickListener(this);
        linFast.setOnClickListener(this);
        imgPasswordClose.setOnClickListener(this);
        // The watchers are field initializers, so they already exist here. They use the close
        // icons bound above.
        etAccount.addTextChangedListener(textWatcherAccount);
        etPassword.addTextChangedListener(textWatcherPassword);
    }

    /**
     * Shows the account clear icon only while the account field has text.
     */
    private TextWatcher textWatcherAccount = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            imgAccountClose.setVisibility(StrUtil.isEmpty(etAccount.getText().toString()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher textWatcherPassword = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This watcher does the same for the password field and its clear icon.
            imgPasswordClose.setVisibility(StrUtil.isEmpty(etPassword.getText().toString()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.jh_register_first;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_visible) {
            // Flips between plain and masked display, and isHide records the state after the
            // switch.
            if (!isHide) {
                imgVisible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod.getInstance();
                etPassword.setTransformationMethod(hideMethod);
                isHide = true;
            } else {
                imgVisible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod passwordMethod = PasswordTransformationMethod.getInstance();
                etPassword.setTransformationMethod(passwordMethod);
                isHide = false;
            }
            // Puts the cursor back at the end of the password after the display change.
            int index = etPassword.getText().toString().length();
            etPassword.setSelection(index);
        } else if (v.getId() == R.id.lin_account) {
            // The account and phone links both open LoginActivity, passing the mode through
            // LOGINTYPE, and close this screen.
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            finish();
        } else if (v.getId() == R.id.lin_phone) {
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM_REGIST));
            finish();

        } else if (v.getId() == R.id.tv_protocol) {//用户协议
            // The agreement page opens on top, and this screen stays underneath.
            startActivity(new Intent(this, ProtocolActivity.class));
        } else if (v.getId() == R.id.bt_entergame) {
            // This flag is written on every tap, before the checks below, so a rejected tap also
            // sets it.
            SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN
                    , AppConfig.ISAUTOMATICLOGIN);
            // Only the first failing check shows a message, in this order: empty account, empty
            // password, account format, password format, unchecked agreement.
            if (StrUtil.isEmpty(etAccount.getText().toString())) {
                ToastUtil.customToastGravity(this
                        , "请先输入帐号"
                        , 3000, Gravity.CENTER
                        , 0
                        , 0);
            } else if (StrUtil.isEmpty(etPassword.getText().toString())) {
                ToastUtil.customToastGravity(this
                        , "请先输入密码"
                        , 3000
                        , Gravity.CENTER
                        , 0
                        , 0);
            } else if (!StrUtil.isAccordWith(etAccount.getText().toString())) {//检验账号是否复合要求
                ToastUtil.customToastGravity(this
                        , "帐号不符合要求"
                        , 3000
                        , Gravity.CENTER
                        , 0
                        , 0);
            } else if (!StrUtil.isTallyWith(etPassword.getText().toString())) {//检验密码是否复合要求
                ToastUtil.customToastGravity(this
                        , "密码不符合要求"
                        , 3000
                        , Gravity.CENTER
                        , 0
                        , 0);
            } else if (!checkbox.isChecked()) {
                ToastUtil.customToastGravity(this
                        , "请先同意用户协议哦"
                        , 3000
                        , Gravity.CENTER
                        , 0
                        , 0);
            } else {
                JHUserBean jhUserBean = new JHUserBean();
                // The request carries the MD5 digest of the password, not the typed text.
                jhUserBean.setPassword(MD5Util.md5(etPassword.getText().toString()));
                jhUserBean.setUser_name(etAccount.getText().toString());
                mPresenter.doRegister(jhUserBean);
            }
        } else if (v.getId() == R.id.img_account_close) {
            // Clearing the account also clears the password. The watchers would hide both icons
            // anyway once setText empties the fields.
            imgAccountClose.setVisibility(View.GONE);
            etAccount.setText("");
            imgPasswordClose.setVisibility(View.GONE);
            etPassword.setText("");
        } else if (v.getId() == R.id.img_password_close) {
            imgPasswordClose.setVisibility(View.GONE);
            etPassword.setText("");
        } else if (v.getId() == R.id.lin_fast) {
            startActivity(new Intent(this, LogActivity.class));
            // The quick-game flag is stored after LogActivity is started and before this screen
            // closes.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);
            finish();
        }
    }

    /**
     * 登录成功后
     */
    @Override
    public void loginAccount(LoginBean loginBean) {
        Log.e("账号登录成功");
        //保存帐号密码
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper
                .getSharedPreference(AppConfig.USER_ALL, "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(etAccount.getText().toString());
            // The saved list keeps the typed password, not its digest.
            personEntity.setPassword(etPassword.getText().toString());
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, person);
        } else {//直接获取然后添加进去在保存
            String person = String.valueOf(SharedPreferencesHelper
                    .getSharedPreference(AppConfig.USER_ALL, ""));
            PersonBean personBean = new Gson().fromJson(person,
                    PersonBean.class);
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(etAccount.getText().toString());
            personEntity.setPassword(etPassword.getText().toString());
            // The new entry goes to the end of the list, and the loop below then drops duplicates
            // by name.
            personBean.getPerson().add(personEntity);
            // 去除重名帐号，保留先出现的位置和后加入的密码
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(
                            personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().set(i, personBean.getPerson().remove(j));
                    }
                }
            }
            String json = new Gson().toJson(personBean);
            // The key is removed and then written again with the merged list.
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, json);
        }


    }

    /**
     * 注册成功后
     */
    @Override
    public void register(BaseBean baseBean) {
        // Preferences get the typed password, while the login request below gets its MD5 digest,
        // just as the register request did.
        SharedPreferencesHelper.put(AppConfig.USER_NAME
                , etAccount.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD
                , etPassword.getText().toString());
        JHUserBean userBean = new JHUserBean();
        userBean.setUser_name(etAccount.getText().toString());
        userBean.setPassword(MD5Util.md5(etPassword.getText().toString()));
        // The login reply arrives after finish below has run, and loginAccount then reads this
        // instance's text fields.
        mPresenter.accountlogin(userBean);

        finish();

    }


    /**
     * 登录失败后
     */
    @Override
    public void loginFailed(String code, String data) {
        // Shows data as a centered toast; code is not used.
        ToastUtil.customToastGravity(this
                , data
                , 3000
                , Gravity.CENTER
                , 0
                , 0);

    }


    @Override
    public void showLoading() {
        // The presenter calls this before each request and calls hideLoading in both callbacks.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(this
                , error
                , 3000
                , Gravity.CENTER
                , 0
                , 0);
    }
}
