// Stand-in for a hotel chain's own member site (club.hotelchain.example, paths /club/...) that the chain-site rules drive, and the source of those rules; plain JSON, loopback only.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Data: stubs/standin/chain-site.json (setting standin.chainData): the site's members with their
 * orders, and the rules the app server hands out (rules()). The site answers {code, msg, data};
 * code "0" is success, "1001" a wrong account or password, "401" no valid login (cookie CLUBSID).
 * Orders made here are kept in memory.
 */
public final class ChainSiteStandIn {
    private static JSONObject data;
    private static final Map<String, JSONObject> logins = new ConcurrentHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(100);

    private ChainSiteStandIn() {
    }

    /** Loads the data and registers the site's paths on the stand-in server. */
    public static synchronized void register() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.chainData",
                "stubs/standin/chain-site.json"))), StandardCharsets.UTF_8), Feature.OrderedField);
        logins.clear();
        StandInServer.handle("/club/api/login", ex -> answer(ex, ChainSiteStandIn::login));
        StandInServer.handle("/club/api/member", ex -> answer(ex, (form, member) -> memberJson(need(member))));
        StandInServer.handle("/club/api/order/create", ex -> answer(ex, ChainSiteStandIn::createOrder));
        StandInServer.handle("/club/api/order/query", ex -> answer(ex, (form, member) -> order(need(member), form.get("orderId"))));
        StandInServer.handle("/club/api/order/cancel", ex -> answer(ex, ChainSiteStandIn::cancelOrder));
        StandInServer.handle("/club/register", ex -> send(ex, "text/html; charset=utf-8",
                "<html><body><h3>注册如家会员</h3><p>请到门店办理。</p></body></html>".getBytes(StandardCharsets.UTF_8)));
    }

    /** The answer of the app server's /webcfg/v1/rules: {version, rules}. */
    public static JSONObject rules() {
        return new JSONObject(true).fluentPut("version", "1").fluentPut("rules", data.getJSONArray("rules"));
    }

    interface Page {
        Object answer(Map<String, String> form, JSONObject member) throws Fail;
    }

    static final class Fail extends Exception {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void answer(HttpExchange ex, Page page) throws IOException {
        Map<String, String> form = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String text : new String[]{query, body}) {
            if (text == null) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JSONObject member = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";\\s*")) {
                if (part.startsWith("CLUBSID=")) {
                    member = logins.get(part.substring(8));
                }
            }
        }
        JSONObject out = new JSONObject(true);
        try {
            Object result = page.answer(form, member);
            if (result instanceof String) {
                ex.getResponseHeaders().add("Set-Cookie", "CLUBSID=" + result + "; Path=/");
                result = memberJson(logins.get(result));
            }
            out.fluentPut("code", "0").fluentPut("msg", "").fluentPut("data", result);
        } catch (Fail f) {
            out.fluentPut("code", f.code).fluentPut("msg", f.getMessage());
        }
        send(ex, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Signs in with account (phone or card number) and password; answers the new login's token. */
    private static Object login(Map<String, String> form, JSONObject ignored) throws Fail {
        String account = form.getOrDefault("account", "").trim();
        for (JSONObject m : members()) {
            if ((account.equals(m.getString("account")) || account.equals(m.getString("cardNo")))
                    && m.getString("password").equals(form.get("password"))) {
                String token = UUID.randomUUID().toString();
                logins.put(token, m);
                return token;
            }
        }
        throw new Fail("1001", "账号或密码错误");
    }

    private static JSONObject need(JSONObject member) throws Fail {
        if (member == null) {
            throw new Fail("401", "登录已失效，请重新登录");
        }
        return member;
    }

    private static JSONObject memberJson(JSONObject m) {
        JSONObject j = new JSONObject(true);
        for (String key : new String[]{"cardNo", "name", "mobile", "level", "points", "idCard", "email"}) {
            j.put(key, m.get(key));
        }
        return j;
    }

    private static Object createOrder(Map<String, String> form, JSONObject member) throws Fail {
        JSONObject m = need(member);
        for (String key : new String[]{"hotelid", "checkin", "checkout", "guestname"}) {
            if (form.getOrDefault(key, "").trim().isEmpty()) {
                throw new Fail("2001", "预订信息不完整：" + key);
            }
        }
        // Every order gets the fixed total 299 whatever its hotel, room type, nights or room
        // count, and the dates and hotel id are only checked for being non-empty, whereas a real
        // booking site prices the stay it is asked for and checks that checkout follows check-in.
        JSONObject order = new JSONObject(true).fluentPut("orderId", "RJ" + System.currentTimeMillis() / 1000 + seq.incrementAndGet())
                .fluentPut("hotelid", form.get("hotelid")).fluentPut("roomtype", form.get("roomtype"))
                .fluentPut("checkin", form.get("checkin")).fluentPut("checkout", form.get("checkout"))
                .fluentPut("guestname", form.get("guestname")).fluentPut("contactphone", form.get("contactphone"))
                .fluentPut("roomcount", form.getOrDefault("roomcount", "1")).fluentPut("total", "299")
                .fluentPut("status", "0").fluentPut("statusDesc", "已预订");
        synchronized (m) {
            m.getJSONArray("orders").add(order);
        }
        return order;
    }

    private static JSONObject order(JSONObject member, String orderId) throws Fail {
        synchronized (member) {
            for (Object o : member.getJSONArray("orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getString("orderId").equals(orderId)) {
                    return order;
                }
            }
        }
        throw new Fail("3001", "订单不存在");
    }

    private static Object cancelOrder(Map<String, String> form, JSONObject member) throws Fail {
        JSONObject order = order(need(member), form.get("orderId"));
        synchronized (member) {
            if ("2".equals(order.getString("status"))) {
                throw new Fail("3002", "订单已入住，不能取消");
            }
            order.fluentPut("status", "1").fluentPut("statusDesc", "已取消");
        }
        return order;
    }

    private static List<JSONObject> members() {
        List<JSONObject> list = new java.util.ArrayList<>();
        JSONArray array = data.getJSONArray("members");
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
