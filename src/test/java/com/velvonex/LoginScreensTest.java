/*
 * Walks each login screen under Robolectric, starting from a fresh init and driving views with
 * type and click. It checks the next started activity, toasts, saved preferences and the
 * StandInServer's users. Every test reaches its screen through openSelect, which issues the game's
 * login call and records the delivered LoginInfo in loggedIn. gameUserId waits for that field and
 * resolves its authorize code on the server, and tests compare the result with the server's record
 * for the name used. saved parses the USER_ALL preference to show which name and password pairs
 * the screens kept.
 */
package com.velvonex;

import static com.velvonex.TestSupport.app;
import static com.velvonex.TestSupport.await;
import static com.velvonex.TestSupport.awaitToast;
import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.toast;
import static com.velvonex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.project.Project;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;
import com.velvonex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The player's login screens, each reached as the game's first login reaches it: the select
 * screen, account register, account login with its saved-accounts list, phone login and quick game.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * Server from reset; tests read users, verification codes and authorize-code owners from it.
     */
    private StandInServer server;
    private Activity game;
    private Project project;
    /**
     * Null until the game's login callback succeeds; openSelect clears it before each login call.
     */
    private LoginInfo loggedIn;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        game = TestSupport.gameActivity(true);
        project = TestSupport.init(game);
    }

    @Test
    public void selectLogin_eachChoiceOpensItsScreenAndRemembersTheKind() {
        SelectLoginActivity select = openSelect();
        click(select, R.id.lin_account);
        // Reads the started intent without building the screen, which would run its own logic.
        started(RegisterActivity.class);
        assertEquals(AppConfig.LOGIN_COMMON, pref(AppConfig.ISQUICKGAME));
        assertTrue(select.isFinishing());

        click(openSelect(), R.id.lin_fastgame);
        assertEquals(AppConfig.LOGIN_QUICK, started(LogActivity.class).getStringExtra(AppConfig.LOGINTYPE));
        assertEquals(AppConfig.LOGIN_QUICK, pref(AppConfig.ISQUICKGAME));

        click(openSelect(), R.id.lin_phonenum);
        assertEquals(AppConfig.PHONENUM, started(LoginActivity.class).getStringExtra(AppConfig.LOGINTYPE));
        assertEquals(AppConfig.LOGIN_COMMON, pref(AppConfig.ISQUICKGAME));
    }

    @Test
    public void accountRegister_checksFieldsAndAgreement_thenRegistersAndLogsIn() throws Exception {
        click(openSelect(), R.id.lin_account);
        RegisterActivity register = next(RegisterActivity.class);
        // A name of "reg" plus six digits that changes per run.
        String name = "reg" + (100000 + System.nanoTime() % 900000);
        assertRegisterRefused(register, "", "", "请先输入帐号");
        assertRegisterRefused(register, name, "", "请先输入密码");
        // The same name and password are accepted once the agreement is ticked, so only the
        // leading "1" and the password "password" cause these two refusals.
        assertRegisterRefused(register, "1" + name, "pass1234", "帐号不符合要求");
        assertRegisterRefused(register, name, "password", "密码不符合要求");
        assertRegisterRefused(register, name, "pass1234", "请先同意用户协议哦");
        // None of the refused attempts reached the game's login callback.
        assertNull(loggedIn);

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.bt_entergame);
        String id = gameUserId();
        assertEquals(userId(name), id);
        assertEquals("pass1234", saved().get(name));
    }

    @Test
    public void accountLogin_showHidePassword_wrongPasswordToast_thenSavesAccountAndLogsIn() throws Exception {
        TestSupport.registerAndLogin(project, game);
        String name = pref(AppConfig.USER_NAME);
        // The same player on a fresh install: no saved accounts yet.
        SharedPreferencesHelper.sharedPreferences.edit().clear().commit();
        LoginActivity login = openAccountLogin();

        EditText password = login.findViewById(R.id.et_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.img_visible);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, R.id.img_visible);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.et_account, name);
        type(login, R.id.et_password, "wrong999");
        click(login, R.id.bt_entergame);
        awaitToast("用户名或密码错误");
        assertNull(loggedIn);
        // A failed login leaves the saved-accounts list empty.
        assertTrue(saved().isEmpty());

        type(login, R.id.et_password, "pass1234");
        click(login, R.id.bt_entergame);
        String id = gameUserId();
        assertEquals(userId(name), id);
        assertEquals(Map.of(name, "pass1234"), saved());
        assertTrue(login.isFinishing());
    }

    @Test
    public void savedAccounts_pickFillsTheFields_deleteAfterConfirmRemovesIt() throws Exception {
        TestSupport.registerAndLogin(project, game);
        String first = pref(AppConfig.USER_NAME);
        TestSupport.registerAndLogin(project, game);
        String second = pref(AppConfig.USER_NAME);
        LoginActivity login = openAccountLogin();
        assertEquals(second, text(login, R.id.et_account));
        click(login, R.id.img_account_close);
        assertEquals("", text(login, R.id.et_account));
        assertEquals("", text(login, R.id.et_password));

        ViewGroup items = openList(login);
        assertEquals(2, items.getChildCount());
        TextView firstItem = items.getChildAt(0).findViewById(R.id.tv_user_name);
        assertEquals(first, firstItem.getText().toString());
        firstItem.performClick();
        assertEquals(first, text(login, R.id.et_account));
        assertEquals("pass1234", text(login, R.id.et_password));
        // The popup closes once a row is picked.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());

        openList(login).getChildAt(0).findViewById(R.id.img_delete).performClick();
        // Tapping delete alone only opens the dialog; the list is unchanged until confirmed.
        assertEquals(2, saved().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(Map.of(second, "pass1234"), saved());
        assertEquals("", text(login, R.id.et_account));
        assertEquals("", pref(AppConfig.USER_NAME));
        assertEquals(1, openList(login).getChildCount());
    }

    @Test
    public void phoneLogin_badNumberToast_sendsCode_logsInWithIt() throws Exception {
        click(openSelect(), R.id.lin_phonenum);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.et_account, "12345");
        click(login, R.id.bt_getcode);
        // Read without awaiting, so this refusal is shown before click returns.
        assertEquals("请输入正确手机号", toast());

        // "139" plus the last eight digits of nanoTime, zero-padded, so a value ending in 01234567
        // gives 13901234567.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
        type(login, R.id.et_account, phone);
        click(login, R.id.bt_getcode);
        awaitToast("验证码已发送，请注意查收");
        // The code is fetched from the server for the phone_login purpose.
        String code = server.code(phone, "phone_login");
        assertNotNull(code);

        type(login, R.id.et_password, code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.bt_entergame);
        String id = gameUserId();
        assertEquals(userId(phone), id);
        assertEquals(phone, pref(AppConfig.USER_NAME));
    }

    @Test
    public void quickGame_registersSavesCredentialsPictureAndLogsIn() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(openSelect(), R.id.lin_fastgame);
        LogActivity log = next(LogActivity.class);
        String id = gameUserId();

        String name = pref(AppConfig.USER_NAME);
        assertTrue(name, name.matches("vx\\d{6}"));
        assertEquals(userId(name), id);
        assertEquals(pref(AppConfig.USER_PASSWORD), saved().get(name));
        assertEquals(name + "，欢迎进入游戏", text(log, R.id.tv_title));
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "jh_account_" + name + ".png");
        assertTrue(picture.getPath(), picture.length() > 0);
    }

    // ---- helpers ----

    /** The game's login call, which opens the select screen on a first login. */
    private SelectLoginActivity openSelect() {
        // Cleared so that gameUserId waits for this login rather than an earlier one; any failure
        // ends the test.
        loggedIn = null;
        project.login(game, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                loggedIn = loginInfo;
            }

            @Override
            public void onFailure(int code, String msg) {
                fail("login failed " + code + " " + msg);
            }
        });
        return next(SelectLoginActivity.class);
    }

    /** Select screen -> account register -> its "account login" link. */
    private LoginActivity openAccountLogin() {
        click(openSelect(), R.id.lin_account);
        click(next(RegisterActivity.class), R.id.lin_account);
        LoginActivity login = next(LoginActivity.class);
        assertEquals(AppConfig.ACCOUNT, login.getIntent().getStringExtra(AppConfig.LOGINTYPE));
        return login;
    }

    /**
     * Consumes the next started intent and checks that it targets the given screen class.
     */
    private static Intent started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Toasts are reset just before the click, so toast() reads only the refusal this click caused.
     */
    private static void assertRegisterRefused(RegisterActivity register, String name, String password, String message) {
        type(register, R.id.et_account, name);
        type(register, R.id.et_password, password);
        ShadowToast.reset();
        click(register, R.id.bt_entergame);
        assertEquals(message, toast());
    }

    /** Opens the saved-accounts popup and returns its rows. */
    private static ViewGroup openList(LoginActivity login) {
        click(login, R.id.img_down);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.ll_pop_item);
    }

    /** The user id behind the authorize code the game's login callback got. */
    private String gameUserId() throws Exception {
        // The ids array comes from server.check, whose first entry is the user id.
        await(() -> loggedIn != null);
        String[] ids = server.check(loggedIn.getAuthorizeCode());
        assertNotNull("authorize code unknown to the server: " + loggedIn.getAuthorizeCode(), ids);
        return ids[0];
    }

    private String userId(String name) {
        JsonObject user = server.user(name);
        assertNotNull("server has no user " + name, user);
        return user.get("user_id").getAsString();
    }

    /** The saved-accounts list ("userall"): name -> password, in order. */
    private static Map<String, String> saved() {
        // A LinkedHashMap keeps the saved list's order, and an empty preference means no accounts
        // were saved.
        Map<String, String> accounts = new LinkedHashMap<>();
        String json = pref(AppConfig.USER_ALL);
        if (!json.isEmpty()) {
            for (PersonBean.PersonEntity p : new Gson().fromJson(json, PersonBean.class).getPerson()) {
                accounts.put(p.getName(), p.getPassword());
            }
        }
        return accounts;
    }

    private static String pref(String key) {
        return String.valueOf(SharedPreferencesHelper.getSharedPreference(key, ""));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
