/*
 * Chooser screen with three options: quick game, account, and phone number. Each tap records under
 * ISQUICKGAME whether the chosen path is quick or common, starts the matching screen, and finishes
 * this one. LogActivity later reads that flag to decide whether to register automatically. The
 * screen makes no network calls.
 */
package com.velvonex.plugin.jhlogin.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;

public class SelectLoginActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout linFastGame, linAccount,linPhoneNum;

    @Override
    public BasePresenter initPresenter() {
        // Returns null because this screen makes no presenter calls.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findId() {
        linFastGame = (LinearLayout) findViewById(R.id.lin_fastgame);
        linAccount = (LinearLayout) findViewById(R.id.lin_account);
        linPhoneNum = (LinearLayout)findViewById(R.id.lin_phonenum);
        linFastGame.setOnClickListener(this);
        linAccount.setOnClickListener(this);
        linPhoneNum.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_selectlogin;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_fastgame) {
            // Quick game opens LogActivity with LOGIN_QUICK as the login type. Because ISQUICKGAME
            // is also set to LOGIN_QUICK, LogActivity will register a new account on its own.
            startActivity(new Intent(SelectLoginActivity.this, LogActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.LOGIN_QUICK));
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);
            finish();
        } else if (v.getId() == R.id.lin_account) {
            // The account option opens registration and marks the session as common rather than
            // quick.
            startActivity(new Intent(SelectLoginActivity.this, RegisterActivity.class));
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);
            finish();
        } else if (v.getId() == R.id.lin_phonenum){
            // The phone-number option opens LoginActivity in PHONENUM mode. As with the account
            // option, the stored flag is common.
            startActivity(new Intent(SelectLoginActivity.this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM));
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);
            finish();
        }
    }
}
