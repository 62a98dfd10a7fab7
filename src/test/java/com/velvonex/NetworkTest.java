/*
 * Runs the plugin's HTTP layer, VolleyRequestManager and HttpUrl.doJsonPost, against StandInServer
 * under Robolectric. Each test checks both what reached the server and what came back to the
 * callbacks. setUp resets the shared SDK state and runs the init before every test, so requests
 * can carry their common entries. A Reply collects each answer and is polled with
 * TestSupport.await while the main looper is idled. The server keeps the last body and headers for
 * each path, and the tests read them only after the reply has arrived.
 */
package com.velvonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvonex.common.net.HttpCallBack;
import com.velvonex.common.net.HttpUrl;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.stub.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The same instance serves every test, because TestSupport.reset starts the server only once.
     */
    private StandInServer server;

    /** What one request called back with. */
    static final class Reply implements RequestCallback<Object>, HttpCallBack {
        /**
         * Each callback sets this flag after its other fields, so once await sees it the fields
         * are already filled.
         */
        boolean done;
        String body;
        int code;
        String msg;

        @Override
        public void onSuccess(Object result) {
            // The result is kept as text, so json() can parse it whatever type the manager passed.
            body = String.valueOf(result);
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /**
         * Fails the test if neither callback has run within TestSupport.await's ten seconds;
         * returns this for chaining.
         */
        Reply await() throws Exception {
            TestSupport.await(() -> done);
            return this;
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }

    @Before
    public void setUp() throws Exception {
        // reset must come first: it points the SDK's base URLs at the server and clears the
        // singletons before init reads them.
        server = TestSupport.reset();
        TestSupport.init(TestSupport.gameActivity(true));
    }

    /**
     * Lookup is case-insensitive, because the map is HttpServer's Headers, which normalizes keys
     * on get.
     */
    private static String first(Map<String, List<String>> headers, String name) {
        List<String> values = headers.get(name);
        return values == null ? null : values.get(0);
    }

    @Test
    public void postSendsParamsWithCommonEntriesAndValidSign() throws Exception {
        // Setting 0, not reset's 1, proves that the reply's value comes from server state.
        server.certificationSwitch = 0;
        Reply reply = new Reply();
        // getVelvonexParams is a signed path, so the server answers only if the sign header equals
        // md5(body + client key).
        new VolleyRequestManager().post(server.sdkBaseUrl() + "getVelvonexParams",
                Map.of("scene", "probe"), reply);
        JsonObject json = reply.await().json();
        assertEquals(reply.body, 1, json.get("ret").getAsInt());
        assertEquals(0, json.getAsJsonObject("content").getAsJsonObject("velvonex_params")
                .get("certification_switch").getAsInt());

        // The path has no leading slash because the server's handle strips it.
        JsonObject body = server.lastBody("sdk/getVelvonexParams");
        assertEquals("probe", body.get("scene").getAsString());
        JsonObject channel = body.getAsJsonObject("channel");
        assertEquals("1.4.0", channel.get("channel_version").getAsString());
        assertEquals("34609", channel.get("channel_id").getAsString());
        assertEquals("3996", body.getAsJsonObject("game").get("game_id").getAsString());
        JsonObject pkg = body.getAsJsonObject("package");
        assertEquals("25965", pkg.get("package_id").getAsString());
        assertEquals(TestSupport.app().getPackageName(), pkg.get("package_name").getAsString());
        // request_time is in seconds; allowing 60 s keeps the check from depending on timing.
        long sent = Long.parseLong(body.getAsJsonObject("time").get("request_time").getAsString());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - sent) < 60);
        // body.toString() is Gson's compact form in the sent key order, so this also requires the
        // client to have signed exactly that text.
        assertEquals(MD5Util.md5(body + TestSupport.CLIENT_KEY),
                first(server.lastHeaders("sdk/getVelvonexParams"), "sign"));
    }

    @Test
    public void postTestAndGetSendParamsAsGivenWithAgentAndHeader() throws Exception {
        VolleyRequestManager manager = new VolleyRequestManager();
        manager.setUserAgent("GameAgent/2.0");
        manager.setHeader("header-value");
        Reply posted = new Reply();
        // echo is not a signed path, and postTest sends no sign header, which the assertNull below
        // confirms.
        manager.postTest(server.sdkBaseUrl() + "echo", Map.of("a", "1"), posted);
        JsonObject echoed = posted.await().json().getAsJsonObject("content").getAsJsonObject("body");
        // The params arrive exactly as given, with no common entries added.
        assertEquals("{\"a\":\"1\"}", echoed.toString());
        assertEquals(echoed, server.lastBody("sdk/echo"));
        Map<String, List<String>> headers = server.lastHeaders("sdk/echo");
        assertNull(first(headers, "sign"));
        assertEquals("GameAgent/2.0", first(headers, "User-Agent"));
        // setHeader's value goes out under the header name "header".
        assertEquals("header-value", first(headers, "header"));

        // A TreeMap fixes the order n before q; the raw query keeps form encoding, so the space
        // becomes + and & becomes %26.
        TreeMap<String, Object> query = new TreeMap<>(Map.of("n", 2, "q", "a b&c"));
        Reply got = new Reply();
        manager.get(server.sdkBaseUrl() + "echo", query, got);
        assertEquals("n=2&q=a+b%26c",
                got.await().json().getAsJsonObject("content").get("query").getAsString());
    }

    @Test
    public void cancelledRequestNeverCallsBack() throws Exception {
        // cancel applies to this manager's requests, so the second manager's request must still
        // complete.
        VolleyRequestManager cancelled = new VolleyRequestManager();
        Reply dropped = new Reply();
        cancelled.postTest(server.sdkBaseUrl() + "echo", Map.of("a", "dropped"), dropped);
        cancelled.cancel();
        Reply later = new Reply();
        new VolleyRequestManager().postTest(server.sdkBaseUrl() + "echo", Map.of("a", "later"), later);
        later.await();
        // Once later has completed, idling delivers any callback still queued, so a callback for
        // dropped would have run by now.
        TestSupport.idle();
        assertFalse(dropped.done);
    }

    @Test
    public void volleyErrorsReachOnFailure() throws Exception {
        Reply notFound = new Reply();
        // noSuchPath is neither echo, game/check nor a signed path, so the server answers 404,
        // which arrives as the failure code.
        new VolleyRequestManager().post(server.sdkBaseUrl() + "noSuchPath", Map.of(), notFound);
        assertEquals(404, notFound.await().code);

        int closedPort;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Reply refused = new Reply();
        new VolleyRequestManager().post("http://127.0.0.1:" + closedPort + "/sdk/echo", Map.of(), refused);
        // With no HTTP response at all, the failure code is -1 and onSuccess never ran.
        assertEquals(-1, refused.await().code);
        assertNull(refused.body);
    }

    @Test
    public void doJsonPostSplitsRepliesByRet() throws Exception {
        Reply ok = new Reply();
        // juhe/device is signed, so doJsonPost must sign too; the server appends the body to
        // deviceReports.
        HttpUrl.doJsonPost(TestSupport.app(), server.juheBaseUrl() + "device",
                Map.of("device", Map.of("device_id", "net-test")), ok);
        assertEquals(1, ok.await().json().get("ret").getAsInt());
        // Reads the last report, since deviceReports is never cleared by reset and grows across
        // tests.
        assertEquals("net-test", server.deviceReports.get(server.deviceReports.size() - 1)
                .getAsJsonObject("device").get("device_id").getAsString());

        Reply rejected = new Reply();
        // An unknown code gets HTTP 200 with ret 0; doJsonPost turns that into onFailure with code
        // 0 and the server's msg.
        HttpUrl.doJsonPost(TestSupport.app(), server.juheBaseUrl() + "oauth",
                Map.of("login_params", "unknown-code"), rejected);
        rejected.await();
        assertNull(rejected.body);
        assertEquals(0, rejected.code);
        assertEquals("登录参数无效", rejected.msg);
    }
}
