/*
 * Stand-in for three servers that cannot be had here: the SDK server (under /sdk/), the
 * aggregation server (under /juhe/) and the game's own server (its authorize-code check at
 * /game/check). Tests and the example start run it on 127.0.0.1. It keeps every state in memory
 * and computes each reply from the request; nothing is a canned answer.
 */
package com.velvonex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class StandInServer {

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String BAD_TOKEN = "登录已失效，请重新登录";
    private static final Set<String> SIGNED = Set.of(
            "sdk/accountRegister", "sdk/accountLogin", "sdk/phoneRegister", "sdk/phoneLogin",
            "sdk/quickRegister", "sdk/autoLogin", "sdk/sendCode", "sdk/verifyCode",
            "sdk/forgetPassword", "sdk/bindPhone", "sdk/certification", "sdk/getUserInfo",
            "sdk/getVelvonexParams", "sdk/payTypeList", "sdk/order", "sdk/deviceActive",
            "juhe/oauth", "juhe/order", "juhe/device");

    /** A stored account; password is the md5 the client sends (null for phone-only users). */
    private static final class User {
        final String id;
        String name, password, phone;
        int certification, bindPhone;
        User(String id, String name, String password, String phone) {
            this.id = id; this.name = name; this.password = password; this.phone = phone;
        }
    }

    private final String clientKey;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();            // phone|scene -> code
    private final Map<String, Set<String>> tokens = new HashMap<>();      // user_id -> access tokens
    private final Map<String, String> authorizeCodes = new HashMap<>();   // authorize code -> user_id
    private final Map<String, JsonObject> orders = new HashMap<>();       // payment_no -> order
    private final Map<String, JsonObject> lastBodies = new HashMap<>();
    private final Map<String, Headers> lastHeaders = new HashMap<>();
    private int nextUserId = 10001;

    public volatile int certificationSwitch = 1;
    /** null: the aggregation order answers content.pay_params = []; else this JSON text. */
    public volatile String juhePayParams;
    public final List<JsonObject> deviceReports = new CopyOnWriteArrayList<>();

    private StandInServer(String clientKey) throws IOException {
        this.clientKey = clientKey;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static StandInServer start(String clientKey) throws IOException {
        StandInServer server = new StandInServer(clientKey);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }
    public String sdkBaseUrl() { return "http://127.0.0.1:" + port() + "/sdk/"; }
    public String juheBaseUrl() { return "http://127.0.0.1:" + port() + "/juhe/"; }
    public String gameCheckUrl() { return "http://127.0.0.1:" + port() + "/game/check"; }
    public void stop() { http.stop(0); }

    public synchronized String code(String phone, String scene) { return codes.get(phone + "|" + scene); }
    public synchronized JsonObject lastBody(String path) { return lastBodies.get(path); }
    public synchronized Map<String, List<String>> lastHeaders(String path) { return lastHeaders.get(path); }

    public synchronized JsonObject user(String userNameOrPhone) {
        User u = find(userNameOrPhone);
        if (u == null) return null;
        JsonObject o = userJson(u);
        o.addProperty("mobile_phone", u.phone);
        return o;
    }

    /** The game server's step: an authorize code (each usable once) -> {user_id, fresh access_token}. */
    public synchronized String[] check(String authorizeCode) {
        String userId = authorizeCode == null ? null : authorizeCodes.remove(authorizeCode);
        if (userId == null) return null;
        String token = hex(16);
        tokens.computeIfAbsent(userId, k -> new HashSet<>()).add(token);
        return new String[]{userId, token};
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = parseAny(body);
            JsonObject json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            synchronized (this) {
                lastBodies.put(path, json);
                Headers h = new Headers();
                h.putAll(ex.getRequestHeaders());
                lastHeaders.put(path, h);
            }
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.equals("sdk/echo")) {
                    String q = ex.getRequestURI().getRawQuery();
                    send(ex, 200, JSON_TYPE, ok(obj("query", q == null ? "" : q)).toString());
                } else if (path.startsWith("sdk/")) {
                    send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                            + "<title>Stand-in</title></head><body><p>Stand-in page: /" + path + "</p></body></html>");
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", "not found");
                }
                return;
            }
            JsonObject reply;
            if (path.equals("sdk/echo")) {
                reply = ok(wrap("body", parsed));
            } else if (path.equals("game/check")) {
                String[] r = check(str(json, "authorize_code"));
                reply = r == null ? fail("授权码无效") : ok(obj("user_id", r[0], "access_token", r[1]));
            } else if (SIGNED.contains(path)) {
                String sign = ex.getRequestHeaders().getFirst("sign");
                if (sign == null || !sign.equals(md5(body + clientKey))) reply = fail("签名错误");
                else if (json == null) reply = fail("请求格式错误");
                else reply = safeRoute(path, json);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found");
                return;
            }
            send(ex, 200, JSON_TYPE, reply.toString());
        }
    }

    private synchronized JsonObject safeRoute(String path, JsonObject b) {
        try {
            return route(path, b);
        } catch (RuntimeException e) {
            return fail("服务器错误: " + e.getMessage());
        }
    }

    private JsonObject route(String path, JsonObject b) {
        switch (path) {
            case "sdk/accountRegister": {
                String name = str(b, "velvonex_user", "user_name"), pw = str(b, "velvonex_user", "password");
                if (empty(name) || empty(pw)) return fail("用户名或密码为空");
                if (find(name) != null) return fail("用户名已存在");
                User u = newUser(name, pw, null);
                return ok(wrap("velvonex_user", obj("user_id", u.id, "user_name", u.name)));
            }
            case "sdk/accountLogin": {
                User u = find(str(b, "velvonex_user", "user_name"));
                String pw = str(b, "velvonex_user", "password");
                if (u == null || u.password == null || !u.password.equalsIgnoreCase(String.valueOf(pw)))
                    return fail("用户名或密码错误");
                return loginReply(u);
            }
            case "sdk/phoneRegister":
            case "sdk/phoneLogin": {
                String phone = str(b, "velvonex_user", "mobile_phone");
                if (!useCode(phone, "phone_login", str(b, "velvonex_user", "verify_code")))
                    return fail("验证码错误");
                User u = findPhone(phone);
                if (u == null) {
                    u = newUser(phone, null, phone);
                    u.bindPhone = 1;
                }
                return loginReply(u);
            }
            case "sdk/quickRegister": {
                String name;
                do name = "vx" + (100000 + random.nextInt(900000)); while (find(name) != null);
                String pw = quickPassword();
                User u = newUser(name, md5(pw), null);
                return ok(wrap("velvonex_user", obj("user_id", u.id, "user_name", name, "password", pw)));
            }
            case "sdk/autoLogin": {
                User u = authed(b);
                return u == null ? fail(BAD_TOKEN) : loginReply(u);
            }
            case "sdk/sendCode": {
                String phone = str(b, "user", "mobile_phone"), scene = str(b, "scene");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式错误");
                if (empty(scene)) return fail("缺少场景");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone + "|" + scene, code);
                System.out.println("SMS to " + phone + ": " + code + " (" + scene + ")");
                return ok(new JsonObject());
            }
            case "sdk/verifyCode": {
                String code = codes.get(str(b, "user", "mobile_phone") + "|" + str(b, "scene"));
                String given = str(b, "user", "verify_code");
                return code != null && code.equals(given) ? ok(new JsonObject()) : fail("验证码错误");
            }
            case "sdk/forgetPassword": {
                String phone = str(b, "velvonex_user", "mobile_phone"), pw = str(b, "velvonex_user", "password");
                User u = findPhone(phone);
                if (u == null) return fail("该手机号未注册");
                if (empty(pw)) return fail("密码为空");
                if (!useCode(phone, "forget_password", str(b, "velvonex_user", "verify_code"))) return fail("验证码错误");
                u.password = pw;
                return ok(new JsonObject());
            }
            case "sdk/bindPhone": {
                User u = authed(b);
                if (u == null) return fail(BAD_TOKEN);
                String phone = str(b, "user", "mobile_phone");
                User other = findPhone(phone);
                if (other != null && other != u) return fail("该手机号已被绑定");
                if (!useCode(phone, "bind_phone", str(b, "user", "verify_code"))) return fail("验证码错误");
                u.phone = phone;
                u.bindPhone = 1;
                return ok(wrap("user", userJson(u)));
            }
            case "sdk/certification": {
                User u = authed(b);
                if (u == null) return fail(BAD_TOKEN);
                if (empty(str(b, "user", "real_name")) || empty(str(b, "user", "id_card"))) return fail("请填写姓名和身份证号");
                u.certification = 1;
                return ok(wrap("user", userJson(u)));
            }
            case "sdk/getUserInfo": {
                User u = authed(b);
                if (u == null) return fail(BAD_TOKEN);
                JsonObject c = wrap("user", userJson(u));
                c.add("channel_token", new JsonObject());
                return ok(c);
            }
            case "sdk/getVelvonexParams": {
                JsonObject p = new JsonObject();
                p.addProperty("certification_switch", certificationSwitch);
                return ok(wrap("velvonex_params", p));
            }
            case "sdk/payTypeList": {
                JsonArray types = new JsonArray();
                types.add(obj("type", "alipay", "name", "支付宝"));
                types.add(obj("type", "wechat", "name", "微信支付"));
                JsonObject c = new JsonObject();
                c.add("pay_type", types);
                return ok(c);
            }
            case "sdk/order": {
                User u = authed(b);
                if (u == null) return fail(BAD_TOKEN);
                String no = newOrder(u, b, "sdk");
                JsonObject c = wrap("payment", obj("payment_no", no));
                c.add("pay_params", obj("pay_url", sdkBaseUrl() + "pay?payment_no=" + no));
                return ok(c);
            }
            case "sdk/deviceActive":
            case "juhe/device":
                deviceReports.add(b);
                return ok(new JsonObject());
            case "juhe/oauth": {
                JsonElement lp = b.get("login_params");
                String given = lp == null || lp.isJsonNull() ? null
                        : lp.isJsonObject() ? str(lp.getAsJsonObject(), "authorize_code") : lp.getAsString();
                String userId = given == null ? null : authorizeCodes.remove(given);
                if (userId == null) return fail("登录参数无效");
                return ok(wrap("velvonex_token", obj("authorize_code", newAuthorizeCode(userId))));
            }
            case "juhe/order": {
                User u = authed(b);
                if (u == null) return fail(BAD_TOKEN);
                String no = newOrder(u, b, "juhe");
                JsonObject c = wrap("payment", obj("payment_no", no, "notify_url", juheBaseUrl() + "notify?payment_no=" + no));
                String pp = juhePayParams;
                c.add("pay_params", pp == null ? new JsonArray() : JsonParser.parseString(pp));
                return ok(c);
            }
            default:
                return fail("未知接口");
        }
    }

    // ---- state helpers (called under the lock) ----

    private User newUser(String name, String password, String phone) {
        User u = new User(String.valueOf(nextUserId++), name, password, phone);
        users.add(u);
        return u;
    }

    private User find(String nameOrPhone) {
        if (empty(nameOrPhone)) return null;
        for (User u : users) if (nameOrPhone.equals(u.name)) return u;
        return findPhone(nameOrPhone);
    }

    private User findPhone(String phone) {
        if (empty(phone)) return null;
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** The user whose user_id and access_token in the body match, or null. */
    private User authed(JsonObject b) {
        String id = str(b, "user", "user_id"), token = str(b, "velvonex_token", "access_token");
        Set<String> valid = id == null ? null : tokens.get(id);
        if (valid == null || token == null || !valid.contains(token)) return null;
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    /** Checks the code of (phone, scene) and uses it up when it matches. */
    private boolean useCode(String phone, String scene, String given) {
        String key = phone + "|" + scene;
        if (empty(phone) || empty(given) || !given.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    private String newAuthorizeCode(String userId) {
        String code = hex(16);
        authorizeCodes.put(code, userId);
        return code;
    }

    private JsonObject loginReply(User u) {
        return ok(wrap("velvonex_token", obj("authorize_code", newAuthorizeCode(u.id))));
    }

    private String newOrder(User u, JsonObject b, String server) {
        String no;
        do no = String.format("%d%012d", System.currentTimeMillis() / 1000, (long) random.nextInt(Integer.MAX_VALUE));
        while (orders.containsKey(no));
        JsonObject order = obj("payment_no", no, "user_id", u.id, "server", server, "pay_type", str(b, "payment", "pay_type"));
        if (b.has("cp_order")) order.add("cp_order", b.get("cp_order"));
        orders.put(no, order);
        return no;
    }

    private String quickPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz", digits = "23456789", all = letters + digits;
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(all.charAt(random.nextInt(all.length())));
            String pw = sb.toString();
            if (pw.matches(".*[a-z].*") && pw.matches(".*\\d.*")) return pw;
        }
    }

    private static JsonObject userJson(User u) {
        JsonObject o = obj("user_id", u.id, "user_name", u.name);
        o.addProperty("is_certification", u.certification);
        o.addProperty("is_bind_phone", u.bindPhone);
        return o;
    }

    // ---- small helpers ----

    private static JsonObject ok(JsonObject content) { return reply(1, "ok", content); }
    private static JsonObject fail(String msg) { return reply(0, msg, new JsonObject()); }

    private static JsonObject reply(int ret, String msg, JsonObject content) {
        JsonObject r = new JsonObject();
        r.addProperty("ret", ret);
        r.addProperty("msg", msg);
        r.add("content", content);
        return r;
    }

    /** An object of string properties from key, value pairs. */
    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    /** The string at the given key path, or null when missing, null or not a primitive. */
    private static String str(JsonObject o, String... keys) {
        JsonElement e = o;
        for (String k : keys) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(k);
        }
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static boolean empty(String s) { return s == null || s.isEmpty() || s.equals("null"); }

    private static JsonElement parseAny(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException notJson) {
            return new JsonPrimitive(body);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return hexOf(b);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    static String md5(String s) {
        try {
            return hexOf(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hexOf(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
