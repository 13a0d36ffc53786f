// Stand-in for the hotel app's JSON API at AppConfig.serverUrl (union.example): HttpManager's time/sign/data/mode form body, its AES+gzip cipher and the {stat,msg,result} envelope; data from stubs/standin/hotel-data.json, created things kept in memory.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The JSON API paths InnmallApi calls. A request is the form body time, sign, data, mode: data is
 * the JSON itself with mode=plain, else Base64 of AES/ECB/PKCS5 (key = MD5 bytes of the cipher
 * key text) of the JSON, gzipped first with mode=gzip_encrypt. sign is characters 5..9 of
 * md5(data + time + salt). Answers are plain for a plain request, else gzipped, encrypted and
 * Base64'd (HttpManager.decryptResponse always gunzips). stat 1 is success, 0 an error with a
 * message, 12 a wrong password, 14 an unknown token (the device must sign in again).
 */
public final class HotelApiStandIn {

    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String CIPHER_KEY = "YOUR_CIPHER_KEY";
    /** Radius in km of a search around a point when no city is named. */
    static final double RADIUS_KM = 10;

    private static final String[] PREFIXES = {"/user/", "/userhome/", "/city/", "/hotel/", "/hotelsearch/", "/order/",
            "/innmall_comments/", "/innmall_recommend/", "/system/", "/mmb/", "/usermsg/", "/home/", "/theme/",
            "/innmallpay/", "/wxpay/", "/highlevel/", "/webcfg/"};

    /** One request: its JSON parameters and the owner its Authorization token names (null if none). */
    static final class Call {
        JSONObject params;
        String token;
        Owner owner;

        String str(String key) {
            String v = params.getString(key);
            return v == null ? "" : v.trim();
        }

        Owner need() throws Fail {
            if (owner == null) {
                throw new Fail(14, "登录已失效，请重新登录");
            }
            return owner;
        }
    }

    /** An answer other than success. */
    static final class Fail extends Exception {
        final int stat;

        Fail(int stat, String msg) {
            super(msg);
            this.stat = stat;
        }
    }

    interface Api {
        Object answer(Call call) throws Exception;
    }

    /** What a guest device or a user has made; a user's tokens share one owner. */
    static final class Owner {
        final JSONObject user;
        final Set<String> favorites = Collections.synchronizedSet(new LinkedHashSet<String>());
        final List<JSONObject> orders = Collections.synchronizedList(new ArrayList<JSONObject>());
        final Map<String, JSONObject> cards = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());
        final List<JSONObject> messages = Collections.synchronizedList(new ArrayList<JSONObject>());

        Owner(JSONObject user) {
            this.user = user;
        }
    }

    private static JSONObject data;
    private static final Map<String, Api> apis = new HashMap<>();
    private static final Map<String, Owner> tokens = new ConcurrentHashMap<>();
    private static final Map<String, Owner> users = new ConcurrentHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(1000);

    private HotelApiStandIn() {
    }

    /** Loads the data (setting standin.hotelData) and registers the API paths on the stand-in server. */
    public static synchronized void register() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.hotelData",
                "stubs/standin/hotel-data.json"))), StandardCharsets.UTF_8), Feature.OrderedField);
        tokens.clear();
        users.clear();
        for (String prefix : PREFIXES) {
            StandInServer.handle(prefix, HotelApiStandIn::serve);
        }
        if (apis.isEmpty()) {
            routes();
        }
    }

    // ---- transport ----

    private static void serve(HttpExchange ex) throws IOException {
        byte[] raw = readAll(ex.getRequestBody());
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String mode = form.get("mode");
        boolean plain = "plain".equals(mode);
        JSONObject envelope = new JSONObject(true);
        try {
            String body = form.containsKey("data") ? form.get("data") : "";
            String time = form.get("time");
            if (time == null || !md5(body + time + SIGN_SALT).substring(5, 10).equals(form.get("sign"))) {
                throw new Fail(0, "签名错误");
            }
            String json;
            try {
                json = plain || body.isEmpty() ? body : decrypt(body, "gzip_encrypt".equals(mode));
            } catch (Exception e) {
                throw new Fail(0, "数据无法解密");
            }
            Call call = new Call();
            call.params = json.isEmpty() ? new JSONObject() : JSON.parseObject(json);
            call.token = ex.getRequestHeaders().getFirst("Authorization");
            call.owner = call.token == null ? null : tokens.get(call.token);
            String path = ex.getRequestURI().getPath();
            Api api = apis.get(path);
            if (api == null) {
                throw new Fail(0, "未知接口 " + path);
            }
            Object result = api.answer(call);
            envelope.put("stat", 1);
            envelope.put("msg", "");
            envelope.put("result", result);
        } catch (Fail f) {
            envelope.put("stat", f.stat);
            envelope.put("msg", f.getMessage());
        } catch (Exception e) {
            envelope.put("stat", 0);
            envelope.put("msg", "服务器错误: " + e);
        }
        String text = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
        byte[] out = plain ? text.getBytes(StandardCharsets.UTF_8) : encrypt(text);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String decrypt(String base64, boolean gzip) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64));
        if (gzip) {
            bytes = readAll(new GZIPInputStream(new ByteArrayInputStream(bytes)));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static byte[] encrypt(String text) throws IOException {
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE).doFinal(zipped.toByteArray()));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(CIPHER_KEY.getBytes(StandardCharsets.UTF_8)), "AES"));
        return c;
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

    static String md5(String s) throws Exception {
        return StandInServer.md5(s);
    }

    // ---- paths ----

    private static void routes() {
        apis.put("/user/union/authdevice", HotelApiStandIn::authDevice);
        apis.put("/user/union/authphone", HotelApiStandIn::authPhone);
        apis.put("/user/union/logout", c -> {
            if (c.token != null) {
                tokens.remove(c.token);
            }
            return null;
        });
        apis.put("/user/union/show", c -> userJson(c.need()));
        apis.put("/city/list", HotelApiStandIn::cityList);
        apis.put("/hotel/union/speedsearch", HotelApiStandIn::speedSearch);
        apis.put("/hotel/union/hoteldetail", HotelApiStandIn::hotelDetail);
        apis.put("/hotel/union/addfavorite", c -> {
            c.need().favorites.add(hotel(c.str("hid")).getString("hid"));
            return null;
        });
        apis.put("/hotel/union/cancelfavorite", c -> {
            c.need().favorites.remove(c.str("hid"));
            return null;
        });
        apis.put("/userhome/v1/myfavorites", HotelApiStandIn::myFavorites);
        apis.put("/userhome/v1/homeinfo", HotelApiStandIn::homeInfo);
        apis.put("/order/v1/verify", HotelApiStandIn::verifyOrder);
        apis.put("/order/v1/create", HotelApiStandIn::createOrder);
        apis.put("/order/v1/list", HotelApiStandIn::orderList);
        apis.put("/order/v1/detail", HotelApiStandIn::orderDetail);
        apis.put("/order/v1/cancel", HotelApiStandIn::cancelOrder);
        apis.put("/order/v1/delete", HotelApiStandIn::deleteOrder);
        apis.put("/innmall_comments/v1/hotelist", HotelApiStandIn::commentList);
        apis.put("/innmall_comments/v1/add", HotelApiStandIn::addComment);
        apis.put("/hotelsearch/v1/autocomplete", HotelApiStandIn::autocomplete);
        apis.put("/hotelsearch/v1/initsearch", HotelApiStandIn::initSearch);
        apis.put("/hotel/union/screening", HotelApiStandIn::screening);
        apis.put("/mmb/v1/boundlist", HotelApiStandIn::boundList);
        apis.put("/mmb/v1/binding", HotelApiStandIn::bindCard);
        apis.put("/mmb/v1/mycard", HotelApiStandIn::myCard);
        apis.put("/mmb/v1/unbinding", c -> {
            if (c.need().cards.remove(c.str("brandType")) == null) {
                throw new Fail(0, "未绑定该会员卡");
            }
            return null;
        });
        apis.put("/usermsg/v1/getNewMessages", HotelApiStandIn::newMessages);
        apis.put("/usermsg/v1/updateMessages", c -> {
            List<String> ids = java.util.Arrays.asList(c.str("msgids").split(","));
            for (JSONObject m : new ArrayList<>(c.need().messages)) {
                if (ids.contains(m.getString("msgid"))) {
                    m.put("isReaded", 1);
                }
            }
            return null;
        });
        apis.put("/system/v1/checkversion", c -> new JSONObject(true).fluentPutAll(data.getJSONObject("version")).fluentPut("platform", "android")
                .fluentPut("client_version", c.params.getJSONObject("p") == null ? "" : c.params.getJSONObject("p").getString("version")));
    }

    private static Object authDevice(Call c) {
        String token = "device" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Owner(null));
        return new JSONObject(true).fluentPut("uid", "").fluentPut("token", token);
    }

    private static Object authPhone(Call c) throws Fail {
        String name = c.str("username");
        if (name.isEmpty() || c.str("password").isEmpty()) {
            throw new Fail(0, "请输入手机号和密码");
        }
        for (JSONObject u : list("users")) {
            if (name.equals(u.getString("phone")) || name.equals(u.getString("cardno"))) {
                if (!u.getString("password").equals(c.str("password"))) {
                    break;
                }
                Owner owner = users.computeIfAbsent(u.getString("phone"), k -> new Owner(u));
                String token = "user" + u.getString("uid") + UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, owner);
                return new JSONObject(true).fluentPut("uid", u.getString("uid")).fluentPut("token", token);
            }
        }
        throw new Fail(12, "用户名或密码错误");
    }

    private static JSONObject userJson(Owner o) {
        JSONObject u = o.user;
        if (u == null) {
            return new JSONObject(true).fluentPut("uid", "").fluentPut("name", "游客");
        }
        return new JSONObject(true).fluentPut("uid", u.get("uid")).fluentPut("userId", u.get("uid"))
                .fluentPut("cardno", u.get("cardno")).fluentPut("email", u.get("email")).fluentPut("name", u.get("name"))
                .fluentPut("phone", u.get("phone")).fluentPut("point", u.get("point")).fluentPut("pointTotal", u.get("point"))
                .fluentPut("vipName", u.get("vipName")).fluentPut("couponsize", u.get("couponsize"))
                .fluentPut("isEnterprise", 0);
    }

    /** Sections keyed by header: 热点城市, then one per first pinyin letter; plus versionDate. */
    private static Object cityList(Call c) {
        JSONObject result = new JSONObject(true);
        result.put("versionDate", data.getString("versionDate"));
        JSONArray hot = new JSONArray();
        Map<String, JSONArray> letters = new java.util.TreeMap<>();
        for (JSONObject city : list("cities")) {
            JSONObject j = new JSONObject(true).fluentPut("cityName", city.get("cityName"))
                    .fluentPut("cityNamePY", city.get("cityNamePY")).fluentPut("isProvCapital", city.get("isProvCapital"))
                    .fluentPut("local", city.get("lat") + "," + city.get("lng"));
            if (city.getBooleanValue("hot")) {
                hot.add(j);
            }
            letters.computeIfAbsent(city.getString("cityNamePY").substring(0, 1).toUpperCase(), k -> new JSONArray()).add(j);
        }
        result.put("热点城市", hot);
        result.putAll(letters);
        return result;
    }

    private static Object speedSearch(Call c) throws Fail {
        LocalDate in = date(c.str("checkIn"), LocalDate.now());
        LocalDate out = date(c.str("checkOut"), in.plusDays(1));
        if (!out.isAfter(in)) {
            throw new Fail(0, "离店日期须晚于入住日期");
        }
        double lat = num(c.str("lat")), lnt = num(c.str("lnt"));
        boolean point = lat != 0 || lnt != 0;
        String city = c.str("city");
        String keyword = c.str("keyword");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            if (!city.isEmpty() ? !city.equals(h.getString("city")) : point && km(lat, lnt, h) > RADIUS_KM) {
                continue;
            }
            if (!keyword.isEmpty() && !matches(h, keyword) || minFree(h, null, in, out) <= 0) {
                continue;
            }
            found.add(h);
        }
        if (point) {
            found.sort(Comparator.comparingDouble(h -> km(lat, lnt, h)));
        }
        int from = (int) num(c.str("sinceId"));
        int size = c.str("resultCount").isEmpty() ? 10 : (int) num(c.str("resultCount"));
        int to = Math.min(found.size(), from + size);
        JSONArray hls = new JSONArray();
        for (JSONObject h : found.subList(Math.min(from, to), to)) {
            int price = minPrice(h);
            hls.add(new JSONObject(true).fluentPut("hid", h.get("hid")).fluentPut("na", h.get("name"))
                    .fluentPut("la", h.get("lat")).fluentPut("ln", h.get("lng")).fluentPut("mp", String.valueOf(price))
                    .fluentPut("mpd", "¥" + price + "起").fluentPut("rack", String.valueOf(maxMarket(h)))
                    .fluentPut("lg", logo(h)).fluentPut("miniLogoUrl", logo(h)).fluentPut("sv", h.get("service"))
                    .fluentPut("hp", h.get("brand")).fluentPut("pt", h.get("type")).fluentPut("hotelTypeName", h.get("type"))
                    .fluentPut("sc", h.get("score")).fluentPut("st", "1").fluentPut("star", h.get("star"))
                    .fluentPut("pc", String.valueOf(comments(h).size())).fluentPut("hot", "0")
                    .fluentPut("tags", new JSONArray().fluentAdd(new JSONObject(true).fluentPut("colour", "#ff6600")
                            .fluentPut("content", h.getString("brand")))));
        }
        JSONObject center = point ? null : city.isEmpty() ? null : cityNamed(city);
        return new JSONObject(true).fluentPut("mr", String.valueOf(RADIUS_KM))
                .fluentPut("lat", String.valueOf(point ? lat : center == null ? 0 : center.getDoubleValue("lat")))
                .fluentPut("lnt", String.valueOf(point ? lnt : center == null ? 0 : center.getDoubleValue("lng")))
                .fluentPut("in", in.toString()).fluentPut("out", out.toString()).fluentPut("sh", city)
                .fluentPut("sinceId", to < found.size() ? String.valueOf(to) : "").fluentPut("total", String.valueOf(found.size()))
                .fluentPut("mapMsg", "共" + found.size() + "家酒店").fluentPut("hls", hls);
    }

    private static Object hotelDetail(Call c) throws Fail {
        JSONObject h = hotel(c.str("hid"));
        LocalDate in = date(c.str("checkIn"), LocalDate.now());
        LocalDate out = date(c.str("checkOut"), in.plusDays(1));
        if (!out.isAfter(in)) {
            throw new Fail(0, "离店日期须晚于入住日期");
        }
        String hid = h.getString("hid");
        JSONObject detail = new JSONObject(true).fluentPut("hid", hid).fluentPut("fullName", h.get("name"))
                .fluentPut("shortName", h.get("shortName")).fluentPut("group", h.get("group"))
                .fluentPut("hotelGroupName", h.get("brand")).fluentPut("region", h.get("region"))
                .fluentPut("address", h.get("address")).fluentPut("phone", h.get("phone")).fluentPut("lat", h.get("lat"))
                .fluentPut("lnt", h.get("lng")).fluentPut("buildTime", h.get("buildTime")).fluentPut("service", h.get("service"))
                .fluentPut("isFavorite", c.owner != null && c.owner.favorites.contains(hid) ? 1 : 0)
                .fluentPut("hotelImg", new JSONObject(true).fluentPut("imgNum", 1).fluentPut("hotelImgs", new JSONArray()
                        .fluentAdd(new JSONObject(true).fluentPut("type", "1").fluentPut("url", logo(h)).fluentPut("name", "外观"))))
                .fluentPut("commentDetail", new JSONObject(true).fluentPut("score", h.get("score"))
                        .fluentPut("commentNum", String.valueOf(comments(h).size())))
                .fluentPut("share", new JSONObject(true).fluentPut("weixin", h.get("name"))
                        .fluentPut("weixintitle", h.get("name")).fluentPut("weixinurl", "http://m.hotel.example/hotel/" + hid));
        JSONArray rooms = new JSONArray();
        int nights = (int) ChronoUnit.DAYS.between(in, out);
        for (JSONObject r : objs(h.getJSONArray("rooms"))) {
            int free = minFree(h, r, in, out);
            rooms.add(new JSONObject(true).fluentPut("roomName", r.get("roomName")).fluentPut("roomImg", logo(h))
                    .fluentPut("booking", new JSONObject(true).fluentPut("button", free > 0 ? "预订" : "满房")
                            .fluentPut("status", free > 0 ? 1 : 0).fluentPut("roomId", r.get("roomId"))
                            .fluentPut("ratePlanId", r.get("ratePlanId")).fluentPut("bookingType", 1)
                            .fluentPut("roomPrice", new JSONObject(true).fluentPut("price", r.getString("price"))
                                    .fluentPut("priceType", 0).fluentPut("priceMarket", r.getString("priceMarket"))
                                    .fluentPut("symbol", "¥").fluentPut("priceDesc", "¥" + r.get("price"))
                                    .fluentPut("minPriceDesc", "¥" + r.get("price") + "起")))
                    .fluentPut("description", new JSONObject(true).fluentPut("basicInfo", r.get("roomName"))
                            .fluentPut("roomNumDesc", free > 0 ? "仅剩" + free + "间" : "满房")));
        }
        JSONObject group = new JSONObject(true).fluentPut("status", 1).fluentPut("hid", hid)
                .fluentPut("date", in.toString()).fluentPut("checkIn", in.toString()).fluentPut("checkOut", out.toString())
                .fluentPut("checkInDays", String.valueOf(nights)).fluentPut("mpd", "¥" + minPrice(h) + "起")
                .fluentPut("hdRooms", rooms);
        return new JSONObject(true)
                .fluentPut("detailStatus", new JSONObject(true).fluentPut("status", 1)
                        .fluentPut("detailChangeTime", data.getString("versionDate")).fluentPut("detail", detail))
                .fluentPut("roomGroupStatus", new JSONObject(true).fluentPut("dataStatus", 1)
                        .fluentPut("roomStatusChangeTime", String.valueOf(System.currentTimeMillis()))
                        .fluentPut("roomGroup", group).fluentPut("prompt", nights + "晚"));
    }

    /** Favourite hotels grouped by city. */
    private static Object myFavorites(Call c) throws Fail {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (String hid : new ArrayList<>(c.need().favorites)) {
            JSONObject h = hotel(hid);
            groups.computeIfAbsent(h.getString("city"), k -> new JSONArray()).add(new JSONObject(true)
                    .fluentPut("hid", hid).fluentPut("name", h.get("name")).fluentPut("sname", h.get("shortName"))
                    .fluentPut("address", h.get("address")).fluentPut("htype", h.get("type")).fluentPut("logo", logo(h))
                    .fluentPut("miniLogoUrl", logo(h)).fluentPut("sv", h.get("service")).fluentPut("score", h.get("score"))
                    .fluentPut("source", "innmall"));
        }
        JSONArray result = new JSONArray();
        groups.forEach((city, hotels) -> result.add(new JSONObject(true).fluentPut("group", city).fluentPut("hotels", hotels)));
        return result;
    }

    private static Object homeInfo(Call c) throws Fail {
        Owner o = c.need();
        JSONArray items = new JSONArray();
        items.add(item("我的订单", "order", String.valueOf(o.orders.size())));
        items.add(item("我的收藏", "favorite", String.valueOf(o.favorites.size())));
        items.add(item("会员卡", "card", String.valueOf(o.cards.size())));
        items.add(item("客服消息", "message", String.valueOf(o.messages.size())));
        return new JSONObject(true).fluentPut("user", userJson(o)).fluentPut("items", items).fluentPut("banners", new JSONArray());
    }

    private static JSONObject item(String name, String type, String desc) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("itemtype", type).fluentPut("type", type)
                .fluentPut("desc", desc).fluentPut("url", "");
    }

    private static JSONObject cardJson(JSONObject card, JSONObject bound) {
        JSONObject j = new JSONObject(true).fluentPutAll(card).fluentPut("bind", bound != null).fluentPut("status", bound != null ? 1 : 0);
        if (bound != null) {
            j.putAll(bound);
        }
        return j;
    }

    /** Bound and bindable cards; all are "fast" (no high-star brands in the data). */
    private static Object boundList(Call c) throws Fail {
        Owner o = c.need();
        JSONArray bound = new JSONArray(), free = new JSONArray();
        for (JSONObject card : list("cards")) {
            JSONObject b = o.cards.get(card.getString("brandType"));
            (b == null ? free : bound).add(cardJson(card, b));
        }
        return new JSONObject(true).fluentPut("binding", new JSONObject(true).fluentPut("fast", bound).fluentPut("high", new JSONArray()))
                .fluentPut("canbinding", new JSONObject(true).fluentPut("fast", free).fluentPut("high", new JSONArray()));
    }

    private static JSONObject card(String brandType) throws Fail {
        for (JSONObject card : list("cards")) {
            if (card.getString("brandType").equals(brandType)) {
                return card;
            }
        }
        throw new Fail(0, "不支持该品牌");
    }

    private static Object bindCard(Call c) throws Fail {
        Owner o = c.need();
        JSONObject card = card(c.str("brandType"));
        if (c.str("cardNo").isEmpty() && c.str("username").isEmpty()) {
            throw new Fail(0, "请填写会员卡号");
        }
        JSONObject bound = new JSONObject(true).fluentPut("cardNo", c.str("cardNo").isEmpty() ? c.str("username") : c.str("cardNo"))
                .fluentPut("username", c.str("name")).fluentPut("phone", c.str("mobile")).fluentPut("point", c.str("userpoint"));
        o.cards.put(card.getString("brandType"), bound);
        return cardJson(card, bound);
    }

    /** One bound card in HotelCardParser's names (name, mobile, logo, points/cash/coupon counts). */
    private static Object myCard(Call c) throws Fail {
        JSONObject card = card(c.str("brandType"));
        JSONObject bound = c.need().cards.get(card.getString("brandType"));
        if (bound == null) {
            throw new Fail(0, "未绑定该会员卡");
        }
        return new JSONObject(true).fluentPutAll(card).fluentPut("cardNo", bound.get("cardNo")).fluentPut("name", bound.get("username"))
                .fluentPut("mobile", bound.get("phone"))
                .fluentPut("points", new JSONObject(true).fluentPut("count", bound.getString("point").isEmpty() ? "0" : bound.get("point")))
                .fluentPut("cash", new JSONObject(true).fluentPut("count", "0"))
                .fluentPut("coupon", new JSONObject(true).fluentPut("count", "0").fluentPut("url", ""))
                .fluentPut("equity", new JSONArray()).fluentPut("share", new JSONObject()).fluentPut("high", new JSONObject())
                .fluentPut("corp_list", new JSONObject());
    }

    /** Messages newer than timeline (ms); a first call gets a welcome message. */
    private static Object newMessages(Call c) throws Fail {
        Owner o = c.need();
        synchronized (o.messages) {
            if (o.messages.isEmpty()) {
                o.messages.add(new JSONObject(true).fluentPut("msgid", "M" + seq.incrementAndGet()).fluentPut("msgtype", "text")
                        .fluentPut("text", "您好，有什么可以帮您？").fluentPut("isSended", 0).fluentPut("isReaded", 0).fluentPut("autoreply", 1)
                        .fluentPut("sendTime", String.valueOf(System.currentTimeMillis())));
            }
        }
        long since = (long) num(c.str("timeline"));
        JSONArray msgs = new JSONArray();
        for (JSONObject m : new ArrayList<>(o.messages)) {
            if (Long.parseLong(m.getString("sendTime")) > since) {
                msgs.add(m);
            }
        }
        return new JSONObject(true).fluentPut("timeline", String.valueOf(System.currentTimeMillis())).fluentPut("msgs", msgs);
    }

    /** Checks the room is free for the stay and prices it. */
    private static JSONObject price(Call c, String inKey, String outKey, String countKey) throws Fail {
        JSONObject h = hotel(c.str("hid"));
        JSONObject room = null;
        for (JSONObject r : objs(h.getJSONArray("rooms"))) {
            if (r.getString("roomId").equals(c.str("roomId"))) {
                room = r;
            }
        }
        if (room == null) {
            throw new Fail(0, "房型不存在");
        }
        LocalDate in = date(c.str(inKey), null), out = date(c.str(outKey), null);
        if (in == null || out == null || !out.isAfter(in)) {
            throw new Fail(0, "请选择正确的入住和离店日期");
        }
        int count = Math.max(1, (int) num(c.str(countKey)));
        if (minFree(h, room, in, out) < count) {
            throw new Fail(0, "所选日期房间已满");
        }
        int nights = (int) ChronoUnit.DAYS.between(in, out);
        return new JSONObject(true).fluentPut("hotel", h).fluentPut("room", room).fluentPut("in", in.toString())
                .fluentPut("out", out.toString()).fluentPut("nights", nights).fluentPut("count", count)
                .fluentPut("total", String.valueOf(room.getIntValue("price") * nights * count));
    }

    private static Object verifyOrder(Call c) throws Fail {
        JSONObject p = price(c, "checkin", "checkout", "roomNum");
        return new JSONObject(true).fluentPut("tips", "请于入住日18:00前到店")
                .fluentPut("orderInfo", new JSONObject(true).fluentPut("totalPrice", p.get("total"))
                        .fluentPut("fnPrice", p.get("total")).fluentPut("channelName", "官网")
                        .fluentPut("userRank", c.str("userRank")).fluentPut("integralPrice", "0")
                        .fluentPut("priceTip", p.get("nights") + "晚" + p.get("count") + "间共¥" + p.get("total")))
                .fluentPut("coupons", new JSONArray());
    }

    private static Object createOrder(Call c) throws Fail {
        Owner o = c.need();
        if (c.str("guestname").isEmpty() || !c.str("contactphone").matches("1\\d{10}")) {
            throw new Fail(0, "请填写入住人姓名和正确的手机号");
        }
        JSONObject p;
        synchronized (HotelApiStandIn.class) {
            p = price(c, "checkin", "checkout", "roomcount");
            JSONObject h = p.getJSONObject("hotel"), r = p.getJSONObject("room");
            int n = seq.incrementAndGet();
            JSONObject order = new JSONObject(true).fluentPut("innerId", "IO" + n).fluentPut("orderId", "O" + n)
                    .fluentPut("hid", h.get("hid")).fluentPut("hotelName", h.get("name")).fluentPut("hotelPrefix", h.get("brand"))
                    .fluentPut("hotelAddress", h.get("address")).fluentPut("hotelTel", h.get("phone"))
                    .fluentPut("lat", h.get("lat")).fluentPut("lnt", h.get("lng")).fluentPut("roomType", r.get("roomId"))
                    .fluentPut("roomTypeDesc", r.get("roomName")).fluentPut("ratePlanId", r.get("ratePlanId"))
                    .fluentPut("checkIn", p.get("in")).fluentPut("checkOut", p.get("out"))
                    .fluentPut("checkInDesc", p.get("in")).fluentPut("checkOutDesc", p.get("out"))
                    .fluentPut("roomNum", p.get("count")).fluentPut("totalPrice", p.get("total")).fluentPut("payMode", "到店付")
                    .fluentPut("guestname", c.str("guestname")).fluentPut("contactphone", c.str("contactphone"))
                    .fluentPut("userRank", c.str("userRank")).fluentPut("status", 0).fluentPut("statusDesc", "预订成功")
                    .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                    .fluentPut("canDel", 0).fluentPut("delDesc", "").fluentPut("refundForbidden", "");
            o.orders.add(0, order);
        }
        JSONObject order = o.orders.get(0);
        return new JSONObject(true).fluentPut("innerId", order.get("innerId")).fluentPut("outId", order.get("orderId"))
                .fluentPut("status", 0).fluentPut("statusDesc", "预订成功").fluentPut("tips", "预订成功，房间保留至入住日18:00")
                .fluentPut("color", "#3cb371")
                .fluentPut("basicInfo", new JSONObject(true).fluentPut("hotelname", order.get("hotelName"))
                        .fluentPut("roomtypename", order.get("roomTypeDesc")).fluentPut("price_total", p.get("total"))
                        .fluentPut("days", p.get("nights")).fluentPut("roomcount", String.valueOf(p.get("count")))
                        .fluentPut("userrank", c.str("userRank")).fluentPut("order_id", order.get("innerId")));
    }

    /** Newest first; sinceId is the innerId the previous page ended with. */
    private static Object orderList(Call c) throws Fail {
        List<JSONObject> all = new ArrayList<>(c.need().orders);
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("innerId").equals(c.str("sinceId"))) {
                from = i + 1;
            }
        }
        int size = c.str("pageSize").isEmpty() ? 10 : (int) num(c.str("pageSize"));
        int to = Math.min(all.size(), from + size);
        JSONArray orders = new JSONArray();
        orders.addAll(all.subList(from, to));
        return new JSONObject(true).fluentPut("sinceId", to < all.size() ? all.get(to - 1).getString("innerId") : "")
                .fluentPut("orders", orders);
    }

    private static JSONObject order(Call c, String key, String value) throws Fail {
        for (JSONObject o : new ArrayList<>(c.need().orders)) {
            if (!value.isEmpty() && value.equals(o.getString(key))) {
                return o;
            }
        }
        throw new Fail(0, "订单不存在");
    }

    private static Object orderDetail(Call c) throws Fail {
        JSONObject o = c.str("innerId").isEmpty() ? order(c, "orderId", c.str("orderId")) : order(c, "innerId", c.str("innerId"));
        JSONObject basic = new JSONObject(true).fluentPut("innerId", o.get("innerId")).fluentPut("outid", o.get("orderId"));
        for (String k : new String[]{"hid", "hotelPrefix", "hotelName", "hotelAddress", "hotelTel", "lat", "lnt", "checkIn",
                "checkOut", "totalPrice", "payMode", "roomNum", "createTime", "userRank"}) {
            basic.put(k, o.get(k));
        }
        basic.put("roomName", o.get("roomTypeDesc"));
        return new JSONObject(true).fluentPut("bookingType", 1).fluentPut("tips", "入住人：" + o.get("guestname"))
                .fluentPut("channelName", "官网").fluentPut("userRank", o.get("userRank"))
                .fluentPut("orderStatus", new JSONObject(true).fluentPut("status", o.get("status"))
                        .fluentPut("statusDesc", o.get("statusDesc")).fluentPut("tips", "").fluentPut("color", "#3cb371")
                        .fluentPut("refundForbidden", ""))
                .fluentPut("basicInfo", basic)
                .fluentPut("data", new JSONObject(true).fluentPut("roomtype", o.get("roomType")).fluentPut("hotelid", o.get("hid"))
                        .fluentPut("roomcount", String.valueOf(o.get("roomNum"))));
    }

    private static Object cancelOrder(Call c) throws Fail {
        JSONObject o = order(c, "innerId", c.str("innerId"));
        if (o.getIntValue("status") != 0) {
            throw new Fail(0, "该订单不能取消");
        }
        o.fluentPut("status", 3).fluentPut("statusDesc", "已取消").fluentPut("canDel", 1).fluentPut("delDesc", "删除订单");
        return null;
    }

    private static Object deleteOrder(Call c) throws Fail {
        JSONObject o = order(c, "innerId", c.str("innerId"));
        if (o.getIntValue("canDel") == 0) {
            throw new Fail(0, "未取消的订单不能删除");
        }
        c.need().orders.remove(o);
        return null;
    }

    /** pagesize is the page index from 0 and pagemax the page size (as CommentLoadTask sends them). */
    private static Object commentList(Call c) throws Fail {
        JSONObject h = hotel(c.str("hid"));
        List<JSONObject> all = comments(h);
        int size = c.str("pagemax").isEmpty() ? 20 : Math.max(1, (int) num(c.str("pagemax")));
        int from = Math.min(all.size(), (int) num(c.str("pagesize")) * size);
        JSONArray results = new JSONArray();
        for (JSONObject cm : all.subList(from, Math.min(all.size(), from + size))) {
            JSONObject j = new JSONObject(true).fluentPut("hid", h.get("hid"));
            j.putAll(cm);
            results.add(j);
        }
        return new JSONObject(true).fluentPut("sorce", h.get("score")).fluentPut("usedtags", "").fluentPut("results", results)
                .fluentPut("crawler", new JSONArray());
    }

    private static Object addComment(Call c) throws Fail {
        Owner o = c.need();
        JSONObject cm = c.params.getJSONObject("comment");
        if (cm == null || cm.getString("content") == null || cm.getString("content").trim().isEmpty()) {
            throw new Fail(0, "请填写点评内容");
        }
        JSONObject h = hotel(cm.getString("hid"));
        JSONObject saved = new JSONObject(true).fluentPut("nickname", o.user == null ? "游客" : o.user.get("nick"))
                .fluentPut("content", cm.getString("content")).fluentPut("vated", cm.getString("vated"))
                .fluentPut("created_time", cm.getString("created_time") == null ? LocalDate.now().toString() : cm.getString("created_time"))
                .fluentPut("chamber", cm.getString("chamber")).fluentPut("order_id", cm.getString("order_id"))
                .fluentPut("side", "1").fluentPut("tags", cm.getJSONArray("tags"));
        synchronized (h) {
            h.getJSONArray("comments").add(0, saved);
        }
        return null;
    }

    /** Hotels (type 1) and regions (type 2) of the city whose name, brand, region or address holds the keyword. */
    private static Object autocomplete(Call c) {
        String city = c.str("city"), keyword = c.str("keyword");
        JSONArray result = new JSONArray();
        if (keyword.isEmpty()) {
            return result;
        }
        Set<String> regions = new LinkedHashSet<>();
        for (JSONObject h : list("hotels")) {
            if ((city.isEmpty() || city.equals(h.getString("city"))) && matches(h, keyword)) {
                result.add(new JSONObject(true).fluentPut("type", 1).fluentPut("title", h.get("name"))
                        .fluentPut("sitename", h.get("name")).fluentPut("hid", h.get("hid")).fluentPut("tag", "酒店")
                        .fluentPut("location", h.get("lat") + "," + h.get("lng")).fluentPut("source", "innmall"));
                if (h.getString("region").contains(keyword)) {
                    regions.add(h.getString("region"));
                }
            }
        }
        for (String r : regions) {
            result.add(new JSONObject(true).fluentPut("type", 2).fluentPut("title", r).fluentPut("sitename", r)
                    .fluentPut("tag", "区域").fluentPut("source", "innmall"));
        }
        return result;
    }

    /** The city's regions and brands as initial search content. */
    private static Object initSearch(Call c) {
        String city = c.str("city");
        Map<String, JSONObject> regions = new LinkedHashMap<>();
        Set<String> brands = new LinkedHashSet<>();
        for (JSONObject h : list("hotels")) {
            if (city.isEmpty() || city.equals(h.getString("city"))) {
                regions.putIfAbsent(h.getString("region"), h);
                brands.add(h.getString("brand"));
            }
        }
        JSONArray regionResults = new JSONArray();
        regions.forEach((name, h) -> regionResults.add(new JSONObject(true).fluentPut("name", name)
                .fluentPut("location", h.get("lat") + "," + h.get("lng")).fluentPut("desp", h.get("city"))));
        JSONArray brandResults = new JSONArray();
        brandResults.add(new JSONObject(true).fluentPut("name", "品牌").fluentPut("items", new JSONArray(new ArrayList<>(brands))));
        JSONArray result = new JSONArray();
        result.add(new JSONObject(true).fluentPut("title", "热门区域").fluentPut("results", regionResults));
        result.add(new JSONObject(true).fluentPut("title", "品牌").fluentPut("results", brandResults));
        return result;
    }

    /** Filter conditions: price bands, room types, services and the brands of the city's hotels. */
    private static Object screening(Call c) {
        String city = c.str("city");
        Set<String> brands = new LinkedHashSet<>();
        for (JSONObject h : list("hotels")) {
            if (city.isEmpty() || city.equals(h.getString("city"))) {
                brands.add(h.getString("brand"));
            }
        }
        JSONArray brandItems = new JSONArray();
        for (String b : brands) {
            brandItems.add(new JSONObject(true).fluentPut("key", b).fluentPut("value", b));
        }
        return new JSONObject(true)
                .fluentPut("price", condition("价格", cond("0-300", "300元以下"), cond("300-500", "300-500元"), cond("500-", "500元以上")))
                .fluentPut("roomType", condition("房型", cond("1", "大床房"), cond("2", "双床房")))
                .fluentPut("service", condition("服务", cond("wifi", "免费WiFi"), cond("breakfast", "早餐")))
                .fluentPut("brand", new JSONObject(true).fluentPut("title", "品牌").fluentPut("condition", brandItems));
    }

    private static JSONObject condition(String title, JSONObject... items) {
        JSONArray a = new JSONArray();
        Collections.addAll(a, (Object[]) items);
        return new JSONObject(true).fluentPut("title", title).fluentPut("condition", a);
    }

    private static JSONObject cond(String key, String value) {
        return new JSONObject(true).fluentPut("key", key).fluentPut("value", value);
    }

    // ---- data helpers ----

    private static List<JSONObject> list(String key) {
        return objs(data.getJSONArray(key));
    }

    /** The array's objects, in a new list. */
    private static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> l = new ArrayList<>(a.size());
        for (Object o : a) {
            l.add((JSONObject) o);
        }
        return l;
    }

    private static JSONObject hotel(String hid) throws Fail {
        for (JSONObject h : list("hotels")) {
            if (h.getString("hid").equals(hid)) {
                return h;
            }
        }
        throw new Fail(0, "酒店不存在");
    }

    private static JSONObject cityNamed(String name) {
        for (JSONObject city : list("cities")) {
            if (city.getString("cityName").equals(name)) {
                return city;
            }
        }
        return null;
    }

    private static List<JSONObject> comments(JSONObject h) {
        synchronized (h) {
            return objs(h.getJSONArray("comments"));
        }
    }

    private static boolean matches(JSONObject h, String keyword) {
        for (String k : new String[]{"name", "shortName", "brand", "region", "address"}) {
            if (h.getString(k).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String logo(JSONObject h) {
        return "http://static.example/hotel/" + h.getString("hid") + ".png";
    }

    private static int minPrice(JSONObject h) {
        int min = Integer.MAX_VALUE;
        for (JSONObject r : objs(h.getJSONArray("rooms"))) {
            min = Math.min(min, r.getIntValue("price"));
        }
        return min;
    }

    private static int maxMarket(JSONObject h) {
        int max = 0;
        for (JSONObject r : objs(h.getJSONArray("rooms"))) {
            max = Math.max(max, r.getIntValue("priceMarket"));
        }
        return max;
    }

    /**
     * Rooms of one type (or, with room null, of the hotel's best type) free on every night of the
     * stay: the stock less the rooms of orders not cancelled that hold that night.
     */
    private static int minFree(JSONObject h, JSONObject room, LocalDate in, LocalDate out) {
        int best = 0;
        for (JSONObject r : objs(h.getJSONArray("rooms"))) {
            if (room != null && !room.getString("roomId").equals(r.getString("roomId"))) {
                continue;
            }
            int free = Integer.MAX_VALUE;
            for (LocalDate night = in; night.isBefore(out); night = night.plusDays(1)) {
                int taken = 0;
                for (Owner o : owners()) {
                    for (JSONObject order : new ArrayList<>(o.orders)) {
                        if (order.getIntValue("status") == 0 && order.getString("hid").equals(h.getString("hid"))
                                && order.getString("roomType").equals(r.getString("roomId"))
                                && !night.isBefore(LocalDate.parse(order.getString("checkIn")))
                                && night.isBefore(LocalDate.parse(order.getString("checkOut")))) {
                            taken += order.getIntValue("roomNum");
                        }
                    }
                }
                free = Math.min(free, r.getIntValue("stock") - taken);
            }
            best = Math.max(best, free);
        }
        return best;
    }

    private static Set<Owner> owners() {
        Set<Owner> all = new LinkedHashSet<>(tokens.values());
        all.addAll(users.values());
        return all;
    }

    private static LocalDate date(String text, LocalDate fallback) throws Fail {
        if (text.isEmpty()) {
            return fallback;
        }
        try {
            return LocalDate.parse(text);
        } catch (DateTimeParseException e) {
            throw new Fail(0, "日期格式错误: " + text);
        }
    }

    private static double num(String s) {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double km(double lat, double lng, JSONObject h) {
        double hLat = h.getDoubleValue("lat"), hLng = h.getDoubleValue("lng");
        double dLat = Math.toRadians(hLat - lat), dLng = Math.toRadians(hLng - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(hLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }
}
