package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.velvonex.common.bean.LoginInfo;
import com.velvonex.common.bean.UserInfo;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.parse.init.InitManager;
import com.velvonex.common.parse.project.Project;
import com.velvonex.plugin.jhlogin.JHLoginPlugin;
import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.cache.ApplicationCache;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.ui.home.SelectLoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhpay.JHPayPlugin;
import com.velvonex.sdk.mkt.R;
import com.velvonex.stub.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.widget.CheckBox;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Shared by the tests: the stand-in server with both settings pointing at it, a clean SDK state per
 * test, the game's start, and waiting on the main looper for replies.
 */
public final class TestSupport {
    public static final String CLIENT_KEY = "sample-client-key";
    private static StandInServer server;

    private TestSupport() {
    }

    /**
     * Starts the server once, before AppUrl and AppConfig read the settings, and clears the state
     * that the SDK's singletons keep between tests.
     */
    public static synchronized StandInServer reset() throws Exception {
        if (server == null) {
            server = StandInServer.start(CLIENT_KEY);
            System.setProperty("velvonex.base_url", server.sdkBaseUrl());
            System.setProperty("velvonex.juhe_url", server.juheBaseUrl());
        }
        server.certificationSwitch = 1;
        server.juhePayParams = null;
        // A reply that the last test left undelivered would hold back its URL in Volley's queue.
        Field queue = VolleyRequestManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) {
            ((RequestQueue) queue.get(null)).stop();
        }
        queue.set(null, null);
        setStatic(ApplicationCache.class, "INSTANCE", null);
        ApplicationCache.mAppContext = null;
        SharedPreferencesHelper.sharedPreferences = null;
        setStatic(JHLoginPlugin.class, "INSTANCE", null);
        Delegate.loginListener = null;
        Delegate.payListener = null;
        InitManager.getInstance().setInitState(false);
        JHPayPlugin.setPaysForTest(false);
        return server;
    }

    /**
     * From here on every request of the plugin fails as when the network is down.
     */
    public static void networkDown() throws Exception {
        RequestQueue down = new RequestQueue(new NoCache(), request -> {
            throw new NoConnectionError();
        });
        down.start();
        setStatic(VolleyRequestManager.class, "requestQueue", down);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A game activity, with the phone permission granted unless told otherwise.
     */
    public static Activity gameActivity(boolean phonePermission) {
        if (phonePermission) {
            shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The game's start: InitManager.init, waiting for its success.
     */
    public static Project init(Activity game) {
        final String[] result = new String[1];
        Project project = InitManager.getInstance().init(game, new CallBackListener<String>() {
            @Override
            public void onSuccess(String s) {
                result[0] = s;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = "failure " + code + " " + msg;
            }
        });
        idle();
        assertEquals("初始化成功", result[0]);
        return project;
    }

    /**
     * The game server's step: the authorize code for user id and access token, as loginBack takes
     * them.
     */
    public static UserInfo check(String authorizeCode) {
        String[] ids = server.check(authorizeCode);
        assertNotNull("game check of " + authorizeCode, ids);
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(ids[0]);
        userInfo.setAccessToken(ids[1]);
        return userInfo;
    }

    private static int accounts;

    /**
     * A first login as a player makes it: select screen, account register with a fresh name, then
     * the game server's check. Returns the LoginInfo that reached the game; the account name is
     * "player" plus a number, its password "pass1234".
     */
    public static LoginInfo registerAndLogin(Project project, Activity game) throws Exception {
        final LoginInfo[] result = new LoginInfo[1];
        project.login(game, new CallBackListener<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                result[0] = loginInfo;
            }

            @Override
            public void onFailure(int code, String msg) {
                fail("login failed " + code + " " + msg);
            }
        });
        click(next(SelectLoginActivity.class), R.id.lin_account);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.et_account, "player" + (++accounts) + System.nanoTime() % 100000);
        type(register, R.id.et_password, "pass1234");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        click(register, R.id.bt_entergame);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The next activity started from the app, checked against the expected screen and built.
     */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits for the next started screen, then builds it.
     */
    public static <T extends Activity> T awaitNext(Class<T> screen) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(app()).peekNextStartedActivity();
                return started[0] != null;
            }
        });
        return next(screen);
    }

    /**
     * The text of the plugin's latest toast, or null when none was shown.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : String.valueOf(((TextView) view.findViewById(R.id.tv_message_toast)).getText());
    }

    /**
     * Waits until the latest toast says text.
     */
    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
