/*
 * Drives the game-facing Project API under Robolectric against a StandInServer, covering init,
 * login, loginBack, pay, logout, getPlayInfo, exit and permission results. Each test checks the
 * screens a call opens, the toasts it shows, the callbacks it fires and the request bodies the
 * server keeps. setUp's reset supplies the server that the helpers query, and start builds the
 * game activity and runs init. useJuHe has to run before init for the JuHe project to be chosen.
 * Callbacks land in a Got, which done waits on, and most flows first need a confirmed player from
 * loggedIn.
 */
package com.velvonex;

import static com.velvonex.TestSupport.app;
import static com.velvonex.TestSupport.await;
import static com.velvonex.TestSupport.awaitNext;
import static com.velvonex.TestSupport.awaitToast;
import static com.velvonex.TestSupport.check;
import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.registerAndLogin;
import static com.velvonex.TestSupport.toast;
import static com.velvonex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.velvonex.channel.VelvoNexSDK;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.bean.PlayerBean;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhpay.JHPayPlugin;
import com.velvonex.project.CustomProject;
import com.velvonex.project.JuHeProject;
import com.velvonex.sdk.mkt.R;
import com.velvonex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * The game's calls on the Project that InitManager's start returns.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private StandInServer server;
    /**
     * Activity handed to every Project call; start sets it, and a few tests set it directly
     * without running init.
     */
    private Activity game;

    /** Keeps what a framework callback reported. */
    static final class Got<T> implements CallBackListener<T> {
        /**
         * Set by onSuccess; a success carrying null is indistinguishable from no success.
         */
        T value;
        /**
         * Boxed so that null means onFailure has not been called, even for a failure code of 0.
         */
        Integer code;
        String msg;

        @Override
        public void onSuccess(T t) {
            value = t;
        }

        @Override
        public void onFailure(int c, String m) {
            code = c;
            msg = m;
        }

        /**
         * True once either callback has reported; a Got can end up holding both a failure and a
         * later success, as the alipay test shows.
         */
        boolean done() {
            return value != null || code != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
    }

    /**
     * Waits through TestSupport.await on got::done and returns the same Got, so calls chain as
     * done(login(project)).value.
     */
    private static <T> Got<T> done(Got<T> got) throws Exception {
        await(got::done);
        return got;
    }

    /**
     * Writes the VELVONEX_PROJECT metadata into the shadowed package info; only an init run
     * afterwards picks JuHeProject, as the first test shows by getting CustomProject before it and
     * JuHeProject after.
     */
    private static void useJuHe() {
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("VELVONEX_PROJECT", JuHeProject.class.getName());
    }

    /**
     * phonePermission goes to gameActivity; the play-info test passes false so that it can grant
     * READ_PHONE_STATE later and watch the device report follow.
     */
    private Project start(boolean phonePermission) {
        game = TestSupport.gameActivity(phonePermission);
        return TestSupport.init(game);
    }

    /**
     * Returns without waiting, so callers can assert on a screen the login opens while the
     * callback is still pending.
     */
    private Got<LoginInfo> login(Project project) {
        Got<LoginInfo> got = new Got<>();
        project.login(game, got);
        return got;
    }

    /** A registered player whose login the game has confirmed; the welcome banner is taken. */
    private LoginInfo loggedIn(Project project) throws Exception {
        // The authorize code is decoded by check and fed back through loginBack; awaiting the
        // banner consumes its start, so later next-activity checks do not see it.
        LoginInfo info = registerAndLogin(project, game);
        project.loginBack(game, check(info.getAuthorizeCode()));
        awaitNext(LogActivity.class);
        return info;
    }

    private Got<Object> pay(Project project, OrderInfo order) {
        Got<Object> got = new Got<>();
        project.pay(game, order, got);
        return got;
    }

    /**
     * Each call builds a new order whose cpOrderNo comes from System.nanoTime, so repeated pays in
     * one test send distinct numbers; cpMoney "6" is what the pay test reads back as cp_money 6.
     */
    private static OrderInfo order() {
        OrderInfo o = new OrderInfo();
        o.setCpMoney("6");
        o.setCpCurrency("CNY");
        o.setCpOrderNo("cp" + System.nanoTime());
        o.setNotifyUrl("http://game.example/notify");
        o.setProductId("gem6");
        o.setProductName("60 gems");
        o.setRoleId("r1");
        o.setRoleName("hero");
        o.setServerId("s1");
        o.setServerName("one");
        return o;
    }

    /**
     * Reads a shared preference, passing "" as the default for a missing key.
     */
    private static String pref(String key) {
        return String.valueOf(SharedPreferencesHelper.getSharedPreference(key, ""));
    }

    /**
     * Looks up, on the server, the player whose name the SDK saved under USER_NAME and returns
     * that player's user_id.
     */
    private String userId() {
        return server.user(pref(AppConfig.USER_NAME)).get("user_id").getAsString();
    }

    /**
     * Calls the pay page's JavaScript bridge as the page script would, asking for alipay; the
     * returned text is what the pay test compares.
     */
    private static String alipay(PayActivity page) {
        return page.new JSHook().jhGetObject("{\"jhGet\":\"alipay\"}");
    }

    @Test
    public void gateBeforeInitThenInitOfBothProjects() throws Exception {
        game = TestSupport.gameActivity(true);
        for (Project early : new Project[]{new CustomProject(), new JuHeProject()}) {
            Got<LoginInfo> login = login(early);
            assertEquals("请先初始化", toast());
            // Clearing toasts here makes the next toast() read the pay toast rather than the login
            // one.
            ShadowToast.reset();
            Got<Object> pay = pay(early, order());
            assertEquals("请先初始化", toast());
            ShadowToast.reset();
            // Runs queued work, so a late callback or started activity would show up in the checks
            // below.
            TestSupport.idle();
            assertTrue(!login.done() && !pay.done());
            assertNull(shadowOf(app()).getNextStartedActivity());
        }

        Project custom = TestSupport.init(game);
        assertTrue(custom instanceof CustomProject);
        assertTrue(InitManager.getInstance().getInitState());

        useJuHe();
        assertTrue(TestSupport.init(game) instanceof JuHeProject);
        awaitDeviceReport("juhe/device");
    }

    @Test
    public void loginFromTheInitCallbackOpensTheSelectScreen() {
        game = TestSupport.gameActivity(true);
        Project project = new CustomProject();
        project.setChannel(new VelvoNexSDK()); // joined as InitManager joins them
        Got<LoginInfo> login = new Got<>();
        project.init(game, new CallBackListener<String>() {
            @Override
            public void onSuccess(String result) {
                project.login(game, login);
            }

            @Override
            public void onFailure(int code, String msg) {
                login.onFailure(code, msg);
            }
        });
        next(SelectLoginActivity.class);
        // No failure was reported; the select screen is waiting for the player.
        assertNull(login.code);
    }

    /** Waits until the server has kept this device's report, posted to path. */
    private void awaitDeviceReport(String path) throws Exception {
        // The uuid is read before waiting. The report must be the last body on path, be kept in
        // deviceReports and carry the same device_uuid the SDK saved locally.
        String uuid = pref(AppConfig.DEVICE_UUID);
        await(() -> {
            JsonObject report = server.lastBody(path);
            return report != null && report.has("device") && server.deviceReports.contains(report)
                    && uuid.equals(report.getAsJsonObject("device").get("device_uuid").getAsString());
        });
    }

    @Test
    public void loginSelectsThenAutoLogsInThenAccountScreenWhenRejectedOrLoggedOut() throws Exception {
        Project project = start(true);
        LoginInfo first = loggedIn(project);
        String userId = userId();
        assertNotNull(first.getAuthorizeCode());

        Got<LoginInfo> auto = done(login(project));
        // Null here shows that auto login started no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(userId, check(auto.value.getAuthorizeCode()).getUserId());
        assertEquals(userId, server.lastBody("sdk/autoLogin").getAsJsonObject("user").get("user_id").getAsString());

        // Overwriting the stored token makes the server refuse the next auto login.
        SharedPreferencesHelper.put("access_token", "not-a-token");
        Got<LoginInfo> rejected = login(project);
        LoginActivity account = awaitNext(LoginActivity.class);
        assertEquals(AppConfig.ACCOUNT, account.getIntent().getStringExtra(AppConfig.LOGINTYPE));
        assertEquals("登录已失效，请重新登录", toast());
        assertTrue(!rejected.done());

        Got<Object> logout = new Got<>();
        project.logout(game, logout);
        // Checked without done, so logout reports success before it returns.
        assertEquals("注销账号", logout.value);
        login(project);
        assertEquals(AppConfig.ACCOUNT, next(LoginActivity.class).getIntent().getStringExtra(AppConfig.LOGINTYPE));
    }

    @Test
    public void juHeLoginTradesTheChannelCodeThroughOauth() throws Exception {
        useJuHe();
        Project project = start(true);
        assertTrue(project instanceof JuHeProject);
        LoginInfo info = registerAndLogin(project, game);

        String sent = server.lastBody("juhe/oauth").get("login_params").getAsString();
        assertNotEquals(sent, info.getAuthorizeCode());
        assertNull(info.getLoginParams());
        assertEquals(userId(), check(info.getAuthorizeCode()).getUserId());
    }

    @Test
    public void loginBackPromptsBindEveryThirdLoginUntilAPhoneIsBoundElseBannerWhoseLinkSwitchesAccount()
            throws Exception {
        Project project = start(true);
        Got<String> logoutListener = new Got<>();
        project.setLogoutListener(logoutListener);
        LoginInfo info = registerAndLogin(project, game);
        project.loginBack(game, check(info.getAuthorizeCode()));
        LogActivity banner = awaitNext(LogActivity.class);
        assertEquals(View.GONE, banner.findViewById(R.id.tv_chance).getVisibility());
        banner = loginAgain(project, LogActivity.class);
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_chance).getVisibility());
        BindActivity bind = loginAgain(project, BindActivity.class);

        // Builds an 11-digit number that changes per run; for example 10_000_000 + 12_345_678
        // gives 13922345678.
        String phone = "139" + (10_000_000 + System.nanoTime() % 90_000_000);
        type(bind, R.id.et_phonenum, phone);
        click(bind, R.id.bt_getcode);
        awaitToast("验证码已发送，请注意查收");
        // The code is fetched from the server for the bind_phone purpose instead of being read
        // from a message.
        type(bind, R.id.et_password, server.code(phone, "bind_phone"));
        ((CheckBox) bind.findViewById(R.id.checkbox)).setChecked(true);
        click(bind, R.id.bt_bind);
        awaitToast("绑定成功");
        // The bound player is no longer sent to BindActivity even on the sixth login; the last
        // banner is kept for the link click.
        for (int login = 4; login <= 6; login++) {
            banner = loginAgain(project, LogActivity.class);
        }

        click(banner, R.id.tv_chance);
        assertEquals("切换账号成功", logoutListener.value);
        assertTrue(banner.isFinishing());
        login(project);
        next(LoginActivity.class);
    }

    /** An auto login that the game confirms; returns the screen loginBack opens. */
    private <T extends Activity> T loginAgain(Project project, Class<T> screen) throws Exception {
        // Waits for the auto login to succeed, then confirms its decoded code through loginBack.
        project.loginBack(game, check(done(login(project)).value.getAuthorizeCode()));
        return awaitNext(screen);
    }

    @Test
    public void payShowsRealNameOnceAfterInitThenPayPageWhoseAlipayOrderReachesThePayPlugin() throws Exception {
        Project project = start(true);
        loggedIn(project);

        pay(project, order());
        awaitNext(AuthenticationActivity.class);
        pay(project, order());
        awaitNext(PayActivity.class);
        // A fresh init makes the next pay show the real-name screen again.
        project = TestSupport.init(game);
        pay(project, order());
        awaitNext(AuthenticationActivity.class);

        server.certificationSwitch = 0;
        Got<Object> unpaid = pay(project, order());
        PayActivity page = awaitNext(PayActivity.class);
        assertEquals("客户端获取支付类型：支付宝支付", alipay(page));
        // 1001 arrives after the first alipay call while the plugin does not pay.
        assertEquals(Integer.valueOf(1001), done(unpaid).code);
        JsonObject sent = server.lastBody("sdk/order");
        assertEquals("alipay", sent.getAsJsonObject("payment").get("pay_type").getAsString());
        assertEquals(6, sent.getAsJsonObject("cp_order").get("cp_money").getAsInt());
        assertEquals(userId(), sent.getAsJsonObject("user").get("user_id").getAsString());

        // With paying enabled, the repeated alipay call makes the same Got receive a success value
        // after its earlier failure.
        JHPayPlugin.setPaysForTest(true);
        alipay(page);
        await(() -> unpaid.value != null);
        OrderBean paid = (OrderBean) unpaid.value;
        assertEquals("alipay", paid.getPayType());
        assertTrue(paid.getPayurl().startsWith(server.sdkBaseUrl() + "pay?payment_no="));
    }

    @Test
    public void payFollowsTheSwitchValueAndTheRealNameOfTheUser() throws Exception {
        Project project = start(true);
        loggedIn(project);
        server.certificationSwitch = 2;
        pay(project, order());
        awaitToast("实名制状态码不存在");
        assertNull(shadowOf(app()).getNextStartedActivity());

        server.certificationSwitch = 1;
        pay(project, order());
        AuthenticationActivity realName = awaitNext(AuthenticationActivity.class);
        type(realName, R.id.et_name, "张三");
        type(realName, R.id.et_idcard, "110101199003077777");
        click(realName, R.id.bt_enter);
        awaitToast("实名认证成功");
        // Uses a newly initialised project; the original project is still used for the offline pay
        // below.
        pay(TestSupport.init(game), order());
        awaitNext(PayActivity.class);

        TestSupport.networkDown();
        Got<Object> unreachable = done(pay(project, order()));
        assertEquals(Integer.valueOf(-1), unreachable.code);
        assertEquals(unreachable.msg, toast());
    }

    @Test
    public void juHePayOrdersFirstThenPaysThroughTheChannelAndReportsAFailedOrder() throws Exception {
        useJuHe();
        Project project = start(true);
        loggedIn(project);
        server.certificationSwitch = 0;

        OrderInfo plain = order();
        pay(project, plain);
        awaitNext(PayActivity.class);
        assertEquals("channel", plain.getPayType());
        assertEquals(server.juheBaseUrl() + "notify?payment_no=" + plain.getOrderNo(), plain.getNotifyUrl());
        assertNull(plain.getmPayParams());
        JsonObject sent = server.lastBody("juhe/order");
        assertEquals("channel", sent.getAsJsonObject("payment").get("pay_type").getAsString());
        assertEquals(plain.getCpOrderNo(), sent.getAsJsonObject("cp_order").get("cp_order_no").getAsString());

        server.juhePayParams = "{\"k\":\"v\"}";
        OrderInfo withParams = order();
        Got<Object> result = pay(project, withParams);
        PayActivity page = awaitNext(PayActivity.class);
        assertEquals("{\"k\":\"v\"}", withParams.getmPayParams());
        JHPayPlugin.setPaysForTest(true);
        alipay(page);
        assertTrue(done(result).value instanceof OrderBean);

        // Pay params of "null" make the pay fail with -1 before any page opens.
        server.juhePayParams = "null";
        Got<Object> unreadable = done(pay(project, order()));
        assertEquals(Integer.valueOf(-1), unreadable.code);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Built by hand with the real user id and a token the server refuses.
        UserInfo stale = new UserInfo();
        stale.setUserId(userId());
        stale.setAccessToken("not-a-token");
        project.loginBack(game, stale);
        awaitToast("登录已失效，请重新登录");
        Got<Object> failed = done(pay(project, order()));
        assertEquals(Integer.valueOf(0), failed.code);
        assertEquals("登录已失效，请重新登录", failed.msg);
    }

    @Test
    public void playInfoFailsExitLeavesItToTheGamePermissionResultReportsTheDevice() throws Exception {
        Project project = start(false);
        Got<PlayerBean> play = new Got<>();
        project.getPlayInfo(game, play);
        assertEquals(Integer.valueOf(105), play.code);
        // An array, so the lambda passed to exit can set it.
        boolean[] noDialog = new boolean[1];
        project.exit(game, () -> noDialog[0] = true);
        assertTrue(noDialog[0]);

        assertEquals("", pref(AppConfig.DEVICE_UUID));
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        project.onRequestPermissionsResult(game, 0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        awaitDeviceReport("sdk/deviceActive");
    }
}
