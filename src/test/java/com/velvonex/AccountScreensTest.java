/*
 * Drives the plugin's account and payment screens under Robolectric against a local server, from
 * the game's login and pay calls through clicks, typed fields and toasts. Each test restarts the
 * server and game; helpers build the flows tests share: getting a code, logging in by phone,
 * registering and logging in by account, and placing an order. The game's callbacks land in one
 * list that awaitResult drains in order, and the server is queried for issued codes, stored users
 * and request bodies to check what each screen sent.
 */
package com.velvonex;

import static com.velvonex.TestSupport.app;
import static com.velvonex.TestSupport.await;
import static com.velvonex.TestSupport.awaitNext;
import static com.velvonex.TestSupport.awaitToast;
import static com.velvonex.TestSupport.check;
import static com.velvonex.TestSupport.click;
import static com.velvonex.TestSupport.next;
import static com.velvonex.TestSupport.toast;
import static com.velvonex.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.OrderInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.project.Project;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.ui.authentication.AuthenticationActivity;
import com.velvonex.plugin.jhlogin.ui.bind.BindActivity;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetAccountActivity;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetFirstActivity;
import com.velvonex.plugin.jhlogin.ui.forget.ForgetSecondActivity;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;
import com.velvonex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Forgot password, contact, bind phone, real-name, the pay page's bridge and the agreement page. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The toast shown after a verification code is sent; sendCode waits for it before the test
     * reads the code from the server.
     */
    private static final String SENT = "验证码已发送，请注意查收";
    private StandInServer server;
    private Activity game;
    private Project project;
    /** What the game's login and pay listeners received: the value, or "failure code". */
    private final List<Object> results = new ArrayList<>();
    /**
     * Shared by login and pay, so results are told apart only by their order; failures become
     * strings such as "failure 1001" for direct comparison.
     */
    private final CallBackListener<Object> listener = new CallBackListener<Object>() {
        @Override
        public void onSuccess(Object value) {
            results.add(value);
        }

        @Override
        public void onFailure(int code, String msg) {
            results.add("failure " + code);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test starts with a fresh server and game activity, then the project initialised on
        // that activity.
        server = TestSupport.reset();
        game = TestSupport.gameActivity(true);
        project = TestSupport.init(game);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void login() {
        // The raw cast lets the one Object listener serve login as well as pay.
        project.login(game, (CallBackListener) listener);
    }

    private Object awaitResult() throws Exception {
        // Waits for at least one result and removes the oldest, so each call consumes exactly one
        // result in arrival order.
        await(() -> !results.isEmpty());
        return results.remove(0);
    }

    private static String newPhone() {
        // 11 digits, "13" plus the clock's microseconds mod 10^9 padded to nine digits:
        // 5,000,123,456 µs gives "13000123456". It fits the 1-plus-ten-digits mobile pattern and
        // varies with the clock.
        return String.format("13%09d", (System.nanoTime() / 1000) % 1_000_000_000L);
    }

    /** Types the phone, taps get-code and waits for the sent toast. */
    private void sendCode(Activity screen, int phoneField, String phone) throws Exception {
        // Clearing toasts first keeps an earlier sent toast from satisfying the wait.
        ShadowToast.reset();
        type(screen, phoneField, phone);
        click(screen, R.id.bt_getcode);
        awaitToast(SENT);
    }

    private LoginActivity accountScreen() {
        // Opens the account login screen directly with the ACCOUNT type instead of going through
        // the select screen.
        Intent intent = new Intent(app(), LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** A player logs in with a new phone through the select screen; returns the phone. */
    private String phoneLogin() throws Exception {
        login();
        click(next(SelectLoginActivity.class), R.id.lin_phonenum);
        LoginActivity screen = next(LoginActivity.class);
        String phone = newPhone();
        sendCode(screen, R.id.et_account, phone);
        // The server exposes the code it issued for this phone and purpose, so the test types it
        // as the user would.
        type(screen, R.id.et_password, server.code(phone, "phone_login"));
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen, R.id.bt_entergame);
        // The login result is consumed so callers start with an empty result list.
        awaitResult();
        return phone;
    }

    /** Account register + login + loginBack (the banner it opens is dropped); returns the account name. */
    private String loggedIn() throws Exception {
        LoginInfo info = TestSupport.registerAndLogin(project, game);
        project.loginBack(game, check(info.getAuthorizeCode()));
        // Reading the started activity takes it off the queue, so the banner is dropped and later
        // next calls see only screens the test opens.
        await(() -> shadowOf(app()).getNextStartedActivity() != null);
        return String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
    }

    private void pay(String cpOrderNo) {
        // Only the order number varies between calls, so a test can pick its order out of the
        // server's recorded body.
        OrderInfo order = new OrderInfo();
        order.setCpOrderNo(cpOrderNo);
        order.setCpMoney("600");
        order.setCpCurrency("CNY");
        order.setProductId("gem60");
        order.setProductName("60 gems");
        order.setServerId("s1");
        order.setRoleId("r1");
        project.pay(game, order, listener);
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInAndReplacesTheSavedOne() throws Exception {
        String phone = phoneLogin();
        // Two rounds on one phone: the second password must replace the first both on the server
        // and in the saved accounts.
        for (String password : new String[]{"newpass77", "newpass88"}) {
            click(accountScreen(), R.id.tv_forget);
            ForgetFirstActivity first = next(ForgetFirstActivity.class);
            sendCode(first, R.id.et_phonenum, phone);
            type(first, R.id.et_password, server.code(phone, "forget_password"));
            click(first, R.id.bt_next);
            ForgetSecondActivity second = awaitNext(ForgetSecondActivity.class);
            type(second, R.id.et_password, password);
            click(second, R.id.bt_finish);
            awaitToast("密码修改成功");
            assertTrue(second.isFinishing());

            // Finishing the reset opens the login screen, where the new password must log the
            // phone in.
            LoginActivity again = next(LoginActivity.class);
            type(again, R.id.et_account, phone);
            type(again, R.id.et_password, password);
            click(again, R.id.bt_entergame);
            LoginInfo info = (LoginInfo) awaitResult();
            assertEquals(server.user(phone).get("user_id").getAsString(), check(info.getAuthorizeCode()).getUserId());
            // The saved-accounts list keeps one entry for the phone, with the password that last logged in.
            List<PersonBean.PersonEntity> saved = new Gson().fromJson(String.valueOf(
                    SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")), PersonBean.class).getPerson();
            assertEquals(1, saved.size());
            assertEquals(password, saved.get(0).getPassword());
        }
    }

    @Test
    public void forgotPasswordErrorsAndContactScreen() throws Exception {
        click(accountScreen(), R.id.tv_forget);
        ForgetFirstActivity first = next(ForgetFirstActivity.class);
        click(first, R.id.tv_bind);
        ForgetAccountActivity contact = next(ForgetAccountActivity.class);
        click(contact, R.id.img_close);
        assertTrue(contact.isFinishing());

        // A short number is refused before any request, so the toast is read without waiting.
        type(first, R.id.et_phonenum, "12345");
        click(first, R.id.bt_getcode);
        assertEquals("请输入正确的手机号", toast());
        String phone = newPhone(); // nobody has this phone
        sendCode(first, R.id.et_phonenum, phone);
        // An extra digit makes the code wrong; the server refuses it and no next screen starts.
        type(first, R.id.et_password, server.code(phone, "forget_password") + "9");
        click(first, R.id.bt_next);
        awaitToast("验证码错误");
        assertNull(shadowOf(app()).getNextStartedActivity());

        type(first, R.id.et_password, server.code(phone, "forget_password"));
        click(first, R.id.bt_next);
        ForgetSecondActivity second = awaitNext(ForgetSecondActivity.class);
        // Letters only, so it is refused at once with no request; abc123 passes that check and
        // reaches the server, which reports the phone unregistered and leaves the screen open.
        type(second, R.id.et_password, "abcdef");
        click(second, R.id.bt_finish);
        assertEquals("密码不符合要求", toast());
        type(second, R.id.et_password, "abc123");
        click(second, R.id.bt_finish);
        awaitToast("该手机号未注册");
        assertFalse(second.isFinishing());
    }

    @Test
    public void bindPhoneNeedsTheAgreementThenBinds() throws Exception {
        String name = loggedIn();
        BindActivity bind = Robolectric.buildActivity(BindActivity.class).setup().get();
        String phone = newPhone();
        sendCode(bind, R.id.et_phonenum, phone);
        type(bind, R.id.et_password, server.code(phone, "bind_phone"));
        // Without the agreement ticked the bind is refused immediately, before any request.
        click(bind, R.id.bt_bind);
        assertEquals("请先同意用户协议哦", toast());

        ((CheckBox) bind.findViewById(R.id.checkbox)).setChecked(true);
        click(bind, R.id.bt_bind);
        awaitToast("绑定成功");
        assertTrue(bind.isFinishing());
        // The server record for the logged-in account now shows the phone bound.
        JsonObject user = server.user(name);
        assertEquals(1, user.get("is_bind_phone").getAsInt());
        assertEquals(phone, user.get("mobile_phone").getAsString());
    }

    @Test
    public void realNameFromPayPicksACountryAndCertifies() throws Exception {
        String name = loggedIn();
        // Paying while not certified opens the real-name screen first.
        pay("cp-auth");
        AuthenticationActivity auth = awaitNext(AuthenticationActivity.class);
        click(auth, R.id.bt_down);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.ll_pop_item);
        // Clicks the popup row whose text names the chosen country; picking it closes the popup
        // and changes the location label and the id-number hint.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.tv_user_name);
            if (row.getText().toString().equals("美国")) {
                row.performClick();
            }
        }
        assertFalse(popup.isShowing());
        assertEquals("美国", ((TextView) auth.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("请输入证件号码", ((TextView) auth.findViewById(R.id.et_idcard)).getHint().toString());

        click(auth, R.id.bt_enter); // empty name and number: the server's message
        awaitToast("请填写姓名和身份证号");
        type(auth, R.id.et_name, "Ann Lee");
        type(auth, R.id.et_idcard, "P1234567");
        click(auth, R.id.bt_enter);
        awaitToast("实名认证成功");
        assertTrue(auth.isFinishing());
        assertEquals(1, server.user(name).get("is_certification").getAsInt());
        // The chosen country is sent as its area code in the certification body's user object.
        assertEquals("US", server.lastBody("sdk/certification").getAsJsonObject("user").get("area_code").getAsString());

        // Closing the screen instead goes on to the pay page with the same order.
        AuthenticationActivity closed = Robolectric.buildActivity(AuthenticationActivity.class, auth.getIntent()).setup().get();
        click(closed, R.id.img_close);
        assertTrue(closed.isFinishing());
        // The order reaches the pay page as the serializable "order" extra, unchanged.
        OrderBean order = (OrderBean) next(PayActivity.class).getIntent().getSerializableExtra("order");
        assertEquals("cp-auth", order.getCpOrderBean().getCp_order_no());
    }

    private static PayActivity.JSHook hook(PayActivity page) {
        // The page registers its bridge under the JavaScript name "android"; the shadow hands back
        // that object for direct calls.
        return (PayActivity.JSHook) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("android");
    }

    private static String ask(PayActivity.JSHook hook, String jhGet, String transStatus) {
        JsonObject o = new JsonObject();
        o.addProperty("jhGet", jhGet);
        o.addProperty("transStatus", transStatus);
        // A null transStatus is added as a JSON null, so the bridge sees it as absent.
        return hook.jhGetObject(o.toString());
    }

    @Test
    public void payPageBridgeAnswers() throws Exception {
        loggedIn();
        // Switching certification off sends pay straight to the pay page.
        server.certificationSwitch = 0;
        pay("cp-77");
        PayActivity page = awaitNext(PayActivity.class);
        PayActivity.JSHook hook = hook(page);
        // An empty jhGet returns the order as JSON; it lacks pay_type until the payTypeList reply
        // arrives, so the test polls for it.
        await(() -> hook.jhGetObject("{\"jhGet\":\"\"}").contains("pay_type"));
        JsonObject order = JsonParser.parseString(hook.jhGetObject("{\"jhGet\":\"\"}")).getAsJsonObject();
        assertEquals("cp-77", order.getAsJsonObject("cpOrderBean").get("cp_order_no").getAsString());
        assertEquals(2, order.getAsJsonObject("payTypeBean").getAsJsonObject("content").getAsJsonArray("pay_type").size());

        // Asking for WeChat echoes the chosen type, places the order with pay_type wechat and,
        // without the WeChat package installed, shows an install prompt and reports nothing to the
        // game.
        assertEquals("客户端获取支付类型：微信支付", ask(hook, "wechat", null));
        awaitToast("请先安装微信客户端");
        assertEquals("wechat", server.lastBody("sdk/order").getAsJsonObject("payment").get("pay_type").getAsString());
        assertTrue(results.isEmpty());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(weChat);
        // With the package installed the same request goes on to pay and ends in a result to the
        // game.
        ask(hook, "wechat", null);
        assertEquals("failure 1001", awaitResult()); // the pay stand-in answers unpaid

        // Each known status code maps to its own message; an unknown one such as A009 gets the
        // jhGet value echoed back, and none of them closes the page.
        String[][] statuses = {{"A001", "支付成功"}, {"A002", "订单支付失败"}, {"A003", "支付结果未知"},
                {"A004", "订单受理成功"}, {"A005", "订单受理失败"}};
        for (String[] s : statuses) {
            assertEquals("客户端微信支付结果：" + s[1], ask(hook, "result", s[0]));
        }
        assertEquals("result", ask(hook, "result", "A009"));
        assertFalse(page.isFinishing());

        // Each leave action closes the page, so each runs on a fresh page built from the same
        // intent.
        for (String leave : new String[]{"无情离开", "返回游戏重新下单", "支付完成"}) {
            PayActivity other = Robolectric.buildActivity(PayActivity.class, page.getIntent()).setup().get();
            ask(hook(other), leave, null);
            assertTrue(leave, other.isFinishing());
        }
    }

    @Test
    public void agreementPageLoadsTheProtocolUrl() {
        login();
        click(next(SelectLoginActivity.class), R.id.lin_phonenum);
        click(next(LoginActivity.class), R.id.tv_protocol);
        ProtocolActivity protocol = next(ProtocolActivity.class);
        WebView web = protocol.findViewById(R.id.web_view);
        // The agreement link loads the protocol URL, which sits under the server's SDK base
        // address.
        assertEquals(AppUrl.BASE_PROTOCOL, shadowOf(web).getLastLoadedUrl());
        assertEquals(server.sdkBaseUrl() + "index.html#/agree", AppUrl.BASE_PROTOCOL);
    }
}
