/*
 * Welcome banner shown at the top of the window after a login path is chosen. In quick mode
 * (ISQUICKGAME equals LOGIN_QUICK), initView asks QuickRegistPresenter to register a new account.
 * regist then stores the issued name and password, may save a screenshot, and triggers
 * accountlogin, whose success calls login to merge the account into the saved USER_ALL list. In
 * other modes the banner only greets the stored user name. In both modes a delayed message closes
 * the screen after two seconds.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.google.gson.Gson;
import com.velvonex.plugin.jhlogin.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.RequestPermission;
import com.velvonex.plugin.jhlogin.utils.Screenshots;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity<QuickRegisterView, QuickRegistPresenter> implements View.OnClickListener, QuickRegisterView {
    private TextView tvTitle, tvChance;
    private LinearLayout lin;
    /**
     * Plain-text credentials from the quick-registration reply. They are set in regist and read by
     * login when it builds the saved account entry.
     */
    private String account, password;
    /**
     * Becomes true once read permission is granted and a screenshot has been saved. The delayed
     * close checks it to choose between finishing and hiding the banner.
     */
    private boolean getPermission = false;

    private final static int ACTIVITY_CLOSE = 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so the
     * close message is handled on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ACTIVITY_CLOSE:
                    // In quick mode above API 23 (M), a granted permission finishes the screen
                    // now. Otherwise the banner is made invisible with alpha 0 and closing is left
                    // to onRequestPermissionsResult. On API 23 or lower, and in any non-quick
                    // mode, the screen simply finishes.
                    if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (getPermission) {
                                finish();
                            } else {
                                lin.setAlpha(0);
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public QuickRegistPresenter initPresenter() {
        return new QuickRegistPresenter(this);
    }

    @Override
    protected void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Configuration configuration = this.getResources().getConfiguration(); //获取设置的配置信息
        int orientation = configuration.orientation; //获取屏幕方向
        // In landscape the banner is narrowed to three quarters of the screen width; for example,
        // 1920 px gives 1440 px. Portrait keeps the layout width. lin must already be bound by
        // findId.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) lin.getLayoutParams();
            params.width = width * 3 / 4;
            lin.setLayoutParams(params);
        }
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
            ADBean adBean = new ADBean();
            // The ad id is read from the "JH_CLONE_ID" meta-data through ChannelConfigUtil and set
            // on the ADBean sent for quick registration.
            adBean.setAd_id(ChannelConfigUtil.getInstance().readMeta(this, "JH_CLONE_ID"));
            mPresenter.doRegister(adBean);
            tvChance.setVisibility(View.GONE);
        } else {
            // In common mode the switch-account link is shown only when ISAUTOMATICLOGIN reads as
            // empty; any stored value hides it. A missing key yields the default "", which also
            // counts as empty.
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISAUTOMATICLOGIN, "")))) {
                tvChance.setVisibility(View.VISIBLE);
            } else {
                tvChance.setVisibility(View.GONE);
            }
            String name = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
            tvTitle.setText(name + "，欢迎进入游戏");
        }
        // The close message is posted two seconds out in every mode.
        Message msg = uiHandler.obtainMessage();
        msg.what = ACTIVITY_CLOSE;
        uiHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_READ is handled. The grant result decides whether the screenshot is saved,
        // and the screen finishes in both cases.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RequestPermission.REQUEST_READ: {
                if (RequestPermission.isPermissionGranted(grantResults)) {
                    getPermission = true;
                    Screenshots.saveview(this);
                } else {
                    getPermission = false;
                }
                finish();
            }
        }
    }

    @Override
    protected void findId() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvChance = (TextView) findViewById(R.id.tv_chance);
        lin = (LinearLayout) findViewById(R.id.lin);
        tvChance.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_log;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        // Pins the window to the top edge, centred horizontally, by rewriting the decor view's
        // layout params once the window is attached.
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindowManager().updateViewLayout(view, lp);
    }

    /**
     * Every close path, including the delayed one and the permission result, goes through here, so
     * the slide-to-top animation plays on each of them.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.jh_slide_top_in, R.anim.jh_slide_top_out);
    }

    /**
     * Called when quick registration returns ret 1. The account and password fields, and
     * USER_PASSWORD, hold the server's plain password, while the login request sends its MD5
     * digest. If requestReadPermission reports permission already granted, the screenshot is saved
     * at once.
     */
    @Override
    public void regist(QuickRegisterBean quickRegisterBean) {
        JHUserBean jhUserBean = new JHUserBean();
        jhUserBean.setUser_name(quickRegisterBean.getContent().getVelvonex_user().getUser_name());
        jhUserBean.setPassword(MD5Util.md5(quickRegisterBean.getContent().getVelvonex_user().getPassword()));
        account = quickRegisterBean.getContent().getVelvonex_user().getUser_name();
        password = quickRegisterBean.getContent().getVelvonex_user().getPassword();
        SharedPreferencesHelper.put(AppConfig.USER_NAME, account);
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, password);
        if (RequestPermission.requestReadPermission(this)) {
            getPermission = true;
            Screenshots.saveview(this);
        }
        // Repeats initView's mode check; doRegister, which leads here, is only called in quick
        // mode.
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
            tvTitle.setText(account + "，欢迎进入游戏");
        }
        mPresenter.accountlogin(jhUserBean);
    }

    @Override
    public void login(LoginBean baseBean) {
        // USER_ALL holds a JSON PersonBean list of saved accounts. When it is empty, a new list
        // holding just this account is written.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(account);
            personEntity.setPassword(password);
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, person);
        } else {
            // Otherwise the new entry is appended and duplicate names are collapsed.
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
            PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(account);
            personEntity.setPassword(password);
            personBean.getPerson().add(personEntity);
            // For each index i, any later entry j with the same name is removed and takes slot i,
            // so the newest credentials win at the earlier position. Example: [a(old), b, a(new)]
            // has size 3. At i=0, j=2 matches, remove(2) returns a(new) and set(0) gives [a(new),
            // b]. j=1 then compares b with a and does not match. The loop ends because i must stay
            // below size minus one, which is now 1.
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().set(i, personBean.getPerson().remove(j));
                    }
                }
            }
            String json = new Gson().toJson(personBean);
            // The old value is removed before the merged JSON is stored under the same key.
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, json);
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
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The switch-account link records ISSWITCH as true and reports a LoginInfoBean with
        // switchaccount set to the host's login listener. It then closes without waiting for the
        // timer.
        if (v.getId() == R.id.tv_chance) {
            LoginInfoBean loginInfo = new LoginInfoBean();
            loginInfo.setSwitchaccount(true);
            SharedPreferencesHelper.put(AppConfig.ISSWITCH, true);
            Delegate.loginListener.onSuccess(loginInfo);
            finish();
        }
    }
}
