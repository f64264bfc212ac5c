/*
 * Stand-in for the platform's HTTP server, which cannot be had here. It answers every endpoint
 * that the SDK's Api calls, from its own state, loaded from data.json beside it; a business
 * error comes back as code 0 with a readable message. Sign-in and billing are plain: billing
 * answers unpaid unless a test's own call sets it paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Serves every request through one loopback context: paths under img/ get the bundled image, and
 * any other path has its JSON body answered by answer while holding the instance lock, so handlers
 * change the shared data tree, sessions and SMS codes one request at a time. Paths that answer
 * does not list go to answerSignedIn, which first maps the token header through sessions, so a
 * client must call account/login and send back its token. An unlisted path gets a 404 only with a
 * valid token; without one it gets the sign-in refusal. A sendCode code is removed by the first
 * check with a non-empty code, right or wrong.
 */
public class PlatformServer {
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private volatile boolean paid;

    private PlatformServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        data = new JsonParser().parse(read("data.json").replace("{base}", baseUrl())).getAsJsonObject();
        http.createContext("/", this::handle);
        http.start();
    }

    /** A fresh server with the data file's state, on a free loopback port. */
    public static PlatformServer start() throws IOException {
        return new PlatformServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's whole state, for a test to read or change. */
    public JsonObject data() {
        return data;
    }

    public JsonObject user(String username) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** Billing: unpaid unless a test's own call sets it paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The SMS gateway: sends the player a code for the phone, and returns it as the player reads it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = PlatformServer.class.getResourceAsStream(resource)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A refusal that the reply carries as its message. */
    private static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            try (InputStream in = PlatformServer.class.getResourceAsStream("image.png")) {
                send(exchange, 200, "image/png", readAll(in));
            }
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject body = new JsonParser().parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement result;
            synchronized (this) {
                result = answer(path, body, exchange.getRequestHeaders().getFirst("token"));
            }
            reply.addProperty("code", 1);
            reply.addProperty("msg", "ok");
            reply.add("data", result == null ? JsonNull.INSTANCE : result);
        } catch (Refused e) {
            reply.addProperty("code", 0);
            reply.addProperty("msg", e.getMessage());
        } catch (UnsupportedOperationException e) {
            send(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement answer(String path, JsonObject body, String token) throws Refused {
        switch (path) {
            case "account/login":
                return login(body);
            case "account/getRandUsername":
                return randUsername();
            case "basic/getGeneral":
                return data.get("general");
            case "basic/getUpdate":
                return data.get("version");
            case "basic/getKefu":
                return data.get("kefu");
            case "game/getGameInfo":
                return data.get("gameInfo");
            case "game/getTopActivity":
                return data.get("topActivity");
            case "game/getOpenServices":
                JsonObject services = new JsonObject();
                services.add("list", data.get("openServices"));
                return services;
            case "game/getActivityList":
                return page(data.getAsJsonArray("activities"), number(body, "page", 1), number(body, "pageSize", 20));
            case "game/getActivity":
                return find("activities", text(body, "id"), "活动不存在");
            case "gift/getGift":
                JsonObject gift = find("gifts", text(body, "id"), "礼包不存在").deepCopy();
                gift.remove("codes");
                return gift;
            case "trade/getDetail":
                return find("trades", text(body, "id"), "商品不存在");
            default:
                return answerSignedIn(path, body, signedIn(token));
        }
    }

    private JsonElement answerSignedIn(String path, JsonObject body, JsonObject user) throws Refused {
        switch (path) {
            case "account/getMemberInfo":
                return member(user);
            case "account/setPassword":
                if (!user.get("password").getAsString().equals(text(body, "oldPassword"))) {
                    throw new Refused("原密码错误");
                }
                if (text(body, "newPassword").length() < 6) {
                    throw new Refused("新密码不能少于6位");
                }
                user.addProperty("password", text(body, "newPassword"));
                return null;
            case "account/certification":
                return certify(user, text(body, "name"), text(body, "id"));
            case "account/setPhone":
                checkCode(text(body, "phone"), text(body, "code"));
                user.addProperty("phone", text(body, "phone"));
                return null;
            case "account/unsetPhone":
                if (!user.get("phone").getAsString().equals(text(body, "phone"))) {
                    throw new Refused("手机号与绑定的不一致");
                }
                checkCode(text(body, "phone"), text(body, "code"));
                user.addProperty("phone", "");
                return null;
            case "account/setRole":
                return setRole(user, body);
            case "alt/getList":
                JsonObject alts = new JsonObject();
                alts.add("list", user.getAsJsonArray("alts"));
                return alts;
            case "alt/enter":
                return enter(alt(user, text(body, "altUsername")));
            case "alt/testEnter":
                return testEnter(user, text(body, "param"));
            case "alt/create":
                return createAlt(user, text(body, "alias"));
            case "alt/rename":
                String alias = text(body, "alias");
                if (alias.isEmpty() || alias.length() > 8) {
                    throw new Refused("小号名称须为1到8个字符");
                }
                alt(user, text(body, "altUsername")).addProperty("alias", alias);
                return null;
            case "gift/receive":
                return receiveGift(user, text(body, "id"));
            case "voucher/getList":
                return vouchers(user, "myvoucher".equals(text(body, "type")), body);
            case "voucher/receive":
                return receiveVoucher(user, text(body, "id"));
            case "pay/create":
                return pay(user, body);
            default:
                throw new UnsupportedOperationException(path);
        }
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static int number(JsonObject body, String key, int fallback) {
        try {
            return Integer.parseInt(text(body, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        if (!object.has(key)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private JsonObject signedIn(String token) throws Refused {
        String username = token == null ? null : sessions.get(token);
        if (username == null) {
            throw new Refused("请先登录");
        }
        return user(username);
    }

    private JsonObject find(String list, String id, String missing) throws Refused {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new Refused(missing);
    }

    private JsonObject login(JsonObject body) throws Refused {
        JsonObject user = user(text(body, "username"));
        if (user == null || !user.get("password").getAsString().equals(text(body, "password"))) {
            throw new Refused("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, text(body, "username"));
        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        session.addProperty("username", text(body, "username"));
        session.add("icon", user.get("icon"));
        return session;
    }

    private JsonObject randUsername() {
        String name;
        do {
            name = "mi" + String.format("%06d", random.nextInt(1000000));
        } while (user(name) != null);
        JsonObject result = new JsonObject();
        result.addProperty("username", name);
        return result;
    }

    private static JsonObject member(JsonObject user) {
        JsonObject member = new JsonObject();
        member.add("username", user.get("username"));
        member.add("test", user.get("test"));
        member.add("realNameAuthentication", user.get("realNameAuthentication"));
        return member;
    }

    private static JsonObject certify(JsonObject user, String name, String id) throws Refused {
        if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
            throw new Refused("请输入正确的姓名和身份证号");
        }
        Calendar adultFrom = Calendar.getInstance();
        adultFrom.add(Calendar.YEAR, -18);
        String born = id.substring(6, 14);
        String limit = String.format("%1$tY%1$tm%1$td", adultFrom);
        JsonObject record = new JsonObject();
        record.addProperty("name", name);
        record.addProperty("adult", born.compareTo(limit) <= 0);
        user.add("realNameAuthentication", record);
        return member(user);
    }

    private void checkCode(String phone, String code) throws Refused {
        if (code.isEmpty() || !code.equals(smsCodes.remove(phone))) {
            throw new Refused("验证码错误");
        }
    }

    private static JsonElement setRole(JsonObject user, JsonObject body) {
        JsonArray roles = array(user, "roles");
        for (int i = roles.size() - 1; i >= 0; i--) {
            JsonObject role = roles.get(i).getAsJsonObject();
            if (text(role, "roleId").equals(text(body, "roleId")) && text(role, "zoneId").equals(text(body, "zoneId"))) {
                roles.remove(i);
            }
        }
        roles.add(body);
        return null;
    }

    private static JsonObject alt(JsonObject user, String altUsername) throws Refused {
        for (JsonElement alt : user.getAsJsonArray("alts")) {
            if (alt.getAsJsonObject().get("altUsername").getAsString().equals(altUsername)) {
                return alt.getAsJsonObject();
            }
        }
        throw new Refused("小号不存在");
    }

    /** Enters the sub-account: a new sign, kept on it, with the time of entry. */
    private static JsonObject enter(JsonObject alt) {
        alt.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        JsonObject entry = new JsonObject();
        entry.add("altUsername", alt.get("altUsername"));
        entry.add("alias", alt.get("alias"));
        entry.addProperty("loginTime", now());
        entry.add("sign", alt.get("sign"));
        return entry;
    }

    private JsonObject testEnter(JsonObject tester, String altUsername) throws Refused {
        if (!tester.get("test").getAsBoolean()) {
            throw new Refused("仅测试账号可用");
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            for (JsonElement alt : user.getAsJsonObject().getAsJsonArray("alts")) {
                if (alt.getAsJsonObject().get("altUsername").getAsString().equals(altUsername)) {
                    return enter(alt.getAsJsonObject());
                }
            }
        }
        throw new Refused("小号不存在");
    }

    private static JsonElement createAlt(JsonObject user, String alias) throws Refused {
        JsonArray alts = user.getAsJsonArray("alts");
        if (alts.size() >= 10) {
            throw new Refused("一个账号最多可以添加10个小号");
        }
        if (alias.isEmpty() || alias.length() > 8) {
            throw new Refused("小号名称须为1到8个字符");
        }
        int next = 1;
        for (JsonElement alt : alts) {
            String name = alt.getAsJsonObject().get("altUsername").getAsString();
            next = Math.max(next, Integer.parseInt(name.substring(name.lastIndexOf('_') + 1)) + 1);
        }
        JsonObject alt = new JsonObject();
        alt.addProperty("altUsername", user.get("username").getAsString() + "_" + next);
        alt.addProperty("alias", alias);
        alts.add(alt);
        return null;
    }

    private JsonObject receiveGift(JsonObject user, String id) throws Refused {
        JsonObject gift = find("gifts", id, "礼包不存在");
        JsonObject claimed = user.has("giftKeys") ? user.getAsJsonObject("giftKeys") : new JsonObject();
        user.add("giftKeys", claimed);
        if (claimed.has(id)) {
            throw new Refused("您已领取过该礼包");
        }
        JsonArray codes = gift.getAsJsonArray("codes");
        if (codes.size() == 0) {
            throw new Refused("礼包已领完");
        }
        claimed.add(id, codes.remove(0));
        JsonObject result = new JsonObject();
        result.add("giftKey", claimed.get(id));
        return result;
    }

    private JsonObject vouchers(JsonObject user, boolean claimed, JsonObject body) {
        JsonArray mine = array(user, "voucherIds");
        JsonArray list = new JsonArray();
        for (JsonElement voucher : data.getAsJsonArray("vouchers")) {
            if (mine.contains(voucher.getAsJsonObject().get("id")) == claimed) {
                list.add(voucher);
            }
        }
        return page(list, number(body, "page", 1), number(body, "pageSize", 20));
    }

    private JsonElement receiveVoucher(JsonObject user, String id) throws Refused {
        JsonObject voucher = find("vouchers", id, "代金券不存在");
        JsonArray mine = array(user, "voucherIds");
        if (mine.contains(voucher.get("id"))) {
            throw new Refused("您已领取过该代金券");
        }
        mine.add(voucher.get("id"));
        return null;
    }

    private static JsonObject page(JsonArray all, int page, int perPage) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            list.add(all.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalCount", all.size());
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.add("pagination", pagination);
        return result;
    }

    /** Keeps the order; billing answers it unpaid unless a test set it paid. */
    private JsonElement pay(JsonObject user, JsonObject order) throws Refused {
        order.addProperty("status", paid ? "paid" : "unpaid");
        array(user, "orders").add(order);
        if (!paid) {
            throw new Refused("unpaid");
        }
        JsonObject result = new JsonObject();
        result.add("orderId", order.get("orderId"));
        return result;
    }
}
