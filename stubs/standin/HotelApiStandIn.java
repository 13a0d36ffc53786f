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
    /** Verification codes by phone, issued by alidatecode, phoneauth and sendpwdmsg. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Images of uploaded customer-service messages by msgid. */
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();
    /** Web logs and search feedback as received. */
    private static final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<JSONObject>());

    private HotelApiStandIn() {
    }

    /** Loads the data (setting standin.hotelData) and registers the API paths on the stand-in server. */
    public static synchronized void register() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.hotelData",
                "stubs/standin/hotel-data.json"))), StandardCharsets.UTF_8), Feature.OrderedField);
        tokens.clear();
        users.clear();
        codes.clear();
        images.clear();
        reports.clear();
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
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data") && ex.getRequestURI().getPath().equals("/usermsg/v1/uploadMessage")) {
            send(ex, JSON.toJSONString(uploadMessage(ex, raw, type.substring(type.indexOf("boundary=") + 9).trim())).getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
            return;
        }
        if (ex.getRequestURI().getPath().startsWith(IMAGE_PATH) && images.containsKey(ex.getRequestURI().getPath().substring(IMAGE_PATH.length()))) {
            send(ex, images.get(ex.getRequestURI().getPath().substring(IMAGE_PATH.length())), "image/png");
            return;
        }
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
            // the app's logout counts only a "success" message (UserInfoLogoutCallback)
            envelope.put("msg", "/user/union/logout".equals(path) ? "success" : "");
            envelope.put("result", result);
        } catch (Fail f) {
            envelope.put("stat", f.stat);
            envelope.put("msg", f.getMessage());
        } catch (Exception e) {
            envelope.put("stat", 0);
            envelope.put("msg", "服务器错误: " + e);
        }
        String text = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, plain ? text.getBytes(StandardCharsets.UTF_8) : encrypt(text), "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange ex, byte[] out, String contentType) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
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
        moreRoutes();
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
                return signIn(u);
            }
        }
        throw new Fail(12, "用户名或密码错误");
    }

    private static Object signIn(JSONObject u) {
        Owner owner = users.computeIfAbsent(u.getString("phone"), k -> new Owner(u));
        String token = "user" + u.getString("uid") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, owner);
        return new JSONObject(true).fluentPut("uid", u.getString("uid")).fluentPut("token", token);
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
                    .fluentPut("rt", roomTypeKeys(h))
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
                            .fluentPut("ratePlanId", r.get("ratePlanId")).fluentPut("bookingType", r.containsKey("bookingType") ? r.getIntValue("bookingType") : 1)
                            .fluentPut("roomPrice", new JSONObject(true).fluentPut("price", r.getString("price"))
                                    .fluentPut("priceType", 0).fluentPut("priceMarket", r.getString("priceMarket"))
                                    .fluentPut("symbol", "¥").fluentPut("priceDesc", r.getString("price"))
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
        // types as UserCenterActivity routes them (myorders, myhotels, mycards, wallet, feedback, other)
        items.add(item("我的订单", "myorders", String.valueOf(o.orders.size())));
        items.add(item("我的收藏", "myhotels", String.valueOf(o.favorites.size())));
        items.add(item("会员卡", "mycards", String.valueOf(o.cards.size())));
        items.add(item("我的钱包", "wallet", ""));
        items.add(item("客服与反馈", "feedback", String.valueOf(o.messages.size())));
        items.add(item("更多", "other", ""));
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
                        .fluentPut("priceTip", p.get("nights") + "晚" + p.get("count") + "间共¥" + p.get("total"))
                        .fluentPut("priceDetail", new JSONObject(true).fluentPut("title", "价格明细").fluentPut("text", new JSONArray()
                                .fluentAdd(new JSONObject(true).fluentPut("left", "房费").fluentPut("middle", p.get("nights") + "晚×" + p.get("count") + "间")
                                        .fluentPut("right", "¥" + p.get("total"))))))
                .fluentPut("groups", orderFormGroups(c, p))
                .fluentPut("coupons", new JSONArray());
    }

    /** (orders) The confirm form: room count (up to 5, one guest name per room), guest name, contact phone, price. */
    private static JSONArray orderFormGroups(Call c, JSONObject p) {
        String phone = c.owner != null && c.owner.user != null ? c.owner.user.getString("phone") : "";
        String name = c.owner != null && c.owner.user != null ? c.owner.user.getString("name") : "";
        JSONArray guest = new JSONArray()
                .fluentAdd(new JSONObject(true).fluentPut("type", "addRoom").fluentPut("key", "房间数").fluentPut("name", "roomcount")
                        .fluentPut("value", p.get("count") + "间").fluentPut("detail", new JSONObject(true).fluentPut("maxNum", 5).fluentPut("ifCustomer", 1)))
                .fluentAdd(new JSONObject(true).fluentPut("type", "edit").fluentPut("key", "入住人").fluentPut("name", "guestname")
                        .fluentPut("value", name == null ? "" : name))
                .fluentAdd(new JSONObject(true).fluentPut("type", "edit").fluentPut("key", "联系手机").fluentPut("name", "contactphone")
                        .fluentPut("value", phone == null ? "" : phone));
        JSONArray price = new JSONArray()
                .fluentAdd(new JSONObject(true).fluentPut("type", "basic").fluentPut("key", "房费").fluentPut("name", "price")
                        .fluentPut("value", p.get("nights") + "晚 × " + p.get("count") + "间 ¥" + p.get("total")));
        return new JSONArray().fluentAdd(new JSONObject(true).fluentPut("name", "入住信息").fluentPut("rows", guest))
                .fluentAdd(new JSONObject(true).fluentPut("name", "房费").fluentPut("rows", price));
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
        // (orders) a booked, unpaid order may be paid online; the stand-in always leaves 30 minutes to pay
        basic.put("payInfo", new JSONObject(true).fluentPut("payType", 1).fluentPut("payAmount", o.get("totalPrice"))
                .fluentPut("needPay", o.getIntValue("status") == 0 && !o.getBooleanValue("paid") ? 1 : 0)
                .fluentPut("payStatus", o.getBooleanValue("paid") ? 1 : 0).fluentPut("payCountDown", 1800));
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
        Map<String, String> regions = new LinkedHashMap<>();
        for (JSONObject h : list("hotels")) {
            if ((city.isEmpty() || city.equals(h.getString("city"))) && matches(h, keyword)) {
                result.add(new JSONObject(true).fluentPut("type", 1).fluentPut("title", h.get("name"))
                        .fluentPut("sitename", h.get("name")).fluentPut("hid", h.get("hid")).fluentPut("tag", "酒店")
                        .fluentPut("location", h.get("lat") + "," + h.get("lng")).fluentPut("source", "innmall"));
                if (h.getString("region").contains(keyword)) {
                    regions.putIfAbsent(h.getString("region"), h.get("lat") + "," + h.get("lng"));
                }
            }
        }
        for (Map.Entry<String, String> r : regions.entrySet()) {
            // a region is placed at its first matching hotel, so a pick can search around it
            result.add(new JSONObject(true).fluentPut("type", 2).fluentPut("title", r.getKey()).fluentPut("sitename", r.getKey())
                    .fluentPut("tag", "区域").fluentPut("location", r.getValue()).fluentPut("source", "innmall"));
        }
        return result;
    }

    /** The city's regions and sights as initial search content. */
    private static Object initSearch(Call c) {
        String city = c.str("city");
        Map<String, JSONObject> regions = new LinkedHashMap<>();
        for (JSONObject h : list("hotels")) {
            if (city.isEmpty() || city.equals(h.getString("city"))) {
                regions.putIfAbsent(h.getString("region"), h);
            }
        }
        JSONArray regionResults = new JSONArray();
        regions.forEach((name, h) -> regionResults.add(new JSONObject(true).fluentPut("name", name)
                .fluentPut("location", h.get("lat") + "," + h.get("lng")).fluentPut("desp", h.get("city"))));
        // Second-level items are read by the app as {"place":"lat,lng"} strings: the city's sights.
        JSONArray sights = new JSONArray();
        for (JSONObject v : list("viewpoints")) {
            if (city.isEmpty() || city.equals(v.getString("city"))) {
                sights.add(new JSONObject(true).fluentPut(v.getString("name"), v.get("lat") + "," + v.get("lng")).toJSONString());
            }
        }
        JSONArray sightResults = new JSONArray();
        sightResults.add(new JSONObject(true).fluentPut("name", "景点").fluentPut("items", sights));
        JSONArray result = new JSONArray();
        result.add(new JSONObject(true).fluentPut("title", "热门区域").fluentPut("results", regionResults));
        result.add(new JSONObject(true).fluentPut("title", "景点").fluentPut("results", sightResults));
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

    /** The screening form's room-type keys the hotel offers: "1" 大床房, "2" 双床房 (comma-joined). */
    private static String roomTypeKeys(JSONObject h) {
        StringBuilder keys = new StringBuilder();
        JSONArray rooms = h.getJSONArray("rooms");
        boolean king = false, twin = false;
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            String name = rooms.getJSONObject(i).getString("roomName");
            king |= name != null && name.contains("大床");
            twin |= name != null && (name.contains("双床") || name.contains("标准间"));
        }
        if (king) {
            keys.append("1");
        }
        if (twin) {
            keys.append(keys.length() > 0 ? ",2" : "2");
        }
        return keys.toString();
    }

    private static JSONObject condition(String title, JSONObject... items) {
        JSONArray a = new JSONArray();
        Collections.addAll(a, (Object[]) items);
        return new JSONObject(true).fluentPut("title", title).fluentPut("condition", a);
    }

    private static JSONObject cond(String key, String value) {
        return new JSONObject(true).fluentPut("key", key).fluentPut("value", value);
    }

    // ---- account, payment, balance and content paths ----

    static final String IMAGE_PATH = "/usermsg/v1/image/";

    private static void moreRoutes() {
        apis.put("/order/v1/translate", HotelApiStandIn::translateOrder);
        apis.put("/order/v1/upload", HotelApiStandIn::uploadOrder);
        apis.put("/order/v1/payVerify", HotelApiStandIn::payVerify);
        apis.put("/innmallpay/pay/impay/select", HotelApiStandIn::selectPay);
        apis.put("/innmallpay/alipay/trade/sign", c -> {
            double fee = num(c.str("total_fee"));
            if (fee <= 0) {
                throw new Fail(0, "请输入充值金额");
            }
            member(c);
            return trade("R" + seq.incrementAndGet(), "余额充值", fee);
        });
        apis.put("/wxpay/pay/v1/unifiedOrder", HotelApiStandIn::weixinOrder);
        apis.put("/innmallpay/walletlist", HotelApiStandIn::walletList);
        apis.put("/innmallpay/wallet", c -> {
            JSONArray ways = new JSONArray();
            ways.add(new JSONObject(true).fluentPut("way", "alipay").fluentPut("description", "支付宝充值").fluentPut("color", "#00a0e9"));
            return new JSONObject(true).fluentPut("symbol", "¥").fluentPut("balance", member(c).getString("balance"))
                    .fluentPut("balanceDesc", "可用于在线支付订单").fluentPut("rechargeWays", ways);
        });
        apis.put("/innmallpay/detail", c -> {
            JSONArray change = new JSONArray();
            for (JSONObject b : billings(member(c))) {
                boolean in = "101".equals(b.getString("direction"));
                change.add(new JSONObject(true).fluentPut("changeDesc", b.get("source")).fluentPut("time", b.get("createTime"))
                        .fluentPut("changeAmount", (in ? "+" : "-") + b.getString("amounts")).fluentPut("color", in ? "#3cb371" : "#d9383a"));
            }
            return new JSONObject(true).fluentPut("change", change);
        });
        apis.put("/user/union/getUnionpayCardnoHistory", c -> {
            JSONArray history = new JSONArray();
            for (JSONObject card : objs(member(c).getJSONArray("bankcards"))) {
                String no = card.getString("cardno");
                history.add(new JSONObject(true).fluentPut("bankname", card.get("bankname"))
                        .fluentPut("cardno", no.substring(0, 4) + "********" + no.substring(no.length() - 4)));
            }
            return new JSONObject(true).fluentPut("history", history);
        });
        apis.put("/user/v1/alidatecode", c -> {
            String phone = c.str("phone").isEmpty() && c.owner != null && c.owner.user != null ? c.owner.user.getString("phone") : c.str("phone");
            String code = issueCode(phone);
            // The answer carries the code itself in validateCode next to the picture URL, so a
            // caller passes phoneauth without reading any picture; a picture code exists to keep
            // the code out of the reply, which a real code service does.
            return new JSONObject(true).fluentPut("codeUrl", "http://static.example/vcode/" + code + ".png").fluentPut("validateCode", code);
        });
        apis.put("/user/v1/phoneauth", c -> {
            if (c.str("validateCode").isEmpty()) {
                // "1": the caller must first fetch a picture code (alidatecode) for this phone
                return new JSONObject(true).fluentPut("validateCode", "1");
            }
            checkCode(c.str("phone"), c.str("validateCode"), 0);
            return new JSONObject(true).fluentPut("validateCode", "0");
        });
        apis.put("/user/union/sendpwdmsg", c -> {
            boolean known = userBy("phone", c.str("phone")) != null;
            if (known == "0".equals(c.str("act"))) {
                throw new Fail(0, known ? "该手机号已注册" : "该手机号未注册");
            }
            return new JSONObject(true).fluentPut("phone", c.str("phone")).fluentPut("vcode", issueCode(c.str("phone")));
        });
        apis.put("/user/union/register", HotelApiStandIn::registerUser);
        apis.put("/user/union/modifyforgetmsg", c -> {
            JSONObject u = userBy("phone", c.str("phone"));
            if (u == null) {
                throw new Fail(0, "该手机号未注册");
            }
            newPassword(c);
            checkCode(c.str("phone"), c.str("code"), 0);
            u.put("password", c.str("newpwd"));
            return null;
        });
        apis.put("/user/union/modifypwd", c -> {
            JSONObject u = member(c);
            if (!c.str("cardno").isEmpty() && !c.str("cardno").equals(u.getString("cardno")) && !c.str("cardno").equals(u.getString("phone"))) {
                throw new Fail(0, "会员卡号不符");
            }
            if (!c.str("oldpwd").equals(u.getString("password"))) {
                throw new Fail(0, "原密码错误");
            }
            u.put("password", newPassword(c));
            return null;
        });
        apis.put("/user/union/modify", HotelApiStandIn::modifyUser);
        apis.put("/user/v1/authwx", c -> {
            JSONObject u = userBy("wxcode", c.str("code"));
            if (u == null) {
                throw new Fail(0, "微信授权失败，请重试");
            }
            return signIn(u);
        });
        apis.put("/user/union/balanceamount", c -> new JSONObject(true).fluentPut("amountLefts", memberCard(c).getString("balance")));
        apis.put("/user/union/balancenotice", c -> new JSONObject(true).fluentPut("notice",
                "余额可用于在线支付订单，不可提现；如有疑问请致电" + data.getJSONObject("about").getString("service")));
        apis.put("/user/union/balancelist", HotelApiStandIn::balanceList);
        apis.put("/highlevel/v1/corplist", HotelApiStandIn::corpList);
        apis.put("/highlevel/v1/update_corplist", HotelApiStandIn::updateCorpList);
        apis.put("/webcfg/v1/querypasswd", c -> {
            JSONObject bound = c.need().cards.get(c.str("brandType"));
            if (bound == null) {
                throw new Fail(0, "未绑定该会员卡");
            }
            JSONArray params = new JSONArray();
            params.add(new JSONObject(true).fluentPut("name", "loginname").fluentPut("value", bound.get("cardNo")));
            params.add(new JSONObject(true).fluentPut("name", "mobile").fluentPut("value", bound.get("phone")));
            return new JSONObject(true).fluentPut("brandType", c.str("brandType")).fluentPut("params", params);
        });
        apis.put("/webcfg/v1/webreport", c -> report(c, "action"));
        apis.put("/webcfg/v1/rules", c -> ChainSiteStandIn.rules());
        apis.put("/hotelsearch/v1/feedback", c -> report(c, "entry"));
        apis.put("/hotelsearch/v1/recommend", HotelApiStandIn::recommend);
        apis.put("/hotelsearch/v1/biz", c -> {
            JSONArray hotels = new JSONArray(), results = new JSONArray(), imgs = new JSONArray();
            for (JSONObject h : cityHotels(c.str("city"))) {
                hotels.add(new JSONObject(true).fluentPut("name", h.get("name")).fluentPut("hid", h.get("hid")));
                imgs.add(logo(h));
            }
            for (JSONObject p : places(c.str("city"), c.str("stype"))) {
                results.add(new JSONObject(true).fluentPut("name", p.get("name")).fluentPut("location", p.get("lat") + "," + p.get("lng")));
            }
            return new JSONObject(true).fluentPut("hotels", hotels).fluentPut("results", results).fluentPut("images", imgs);
        });
        apis.put("/innmall_recommend/v1/viewp", HotelApiStandIn::viewpoints);
        apis.put("/innmall_comments/v1/ragslist", HotelApiStandIn::tagList);
        apis.put("/system/v1/getpulllist", HotelApiStandIn::pullList);
        apis.put("/system/v1/iamcoming", c -> {
            List<JSONObject> acts = activities();
            return new JSONObject(true).fluentPut("startImage", acts.isEmpty() ? "" : acts.get(0).get("img"))
                    .fluentPut("images", data.getJSONArray("homePics")).fluentPut("notice", acts.isEmpty() ? "" : acts.get(0).get("title"));
        });
        apis.put("/home/union/homepage", HotelApiStandIn::homepage);
        apis.put("/theme/v1/getThemeList", c -> {
            JSONArray themes = new JSONArray();
            String today = LocalDate.now().toString();
            for (JSONObject t : list("themes")) {
                if ((c.str("hotelType").isEmpty() || c.str("hotelType").equals(t.getString("hotelType")))
                        && t.getString("beginat").compareTo(today) <= 0 && t.getString("expired").compareTo(today) >= 0) {
                    // the app reads beginat/expired as epoch seconds (ThemeManager.isThemeValid)
                    themes.add(new JSONObject(true).fluentPutAll(t)
                            .fluentPut("beginat", String.valueOf(LocalDate.parse(t.getString("beginat")).toEpochDay() * 86400L))
                            .fluentPut("expired", String.valueOf(LocalDate.parse(t.getString("expired")).toEpochDay() * 86400L)));
                }
            }
            return new JSONObject(true).fluentPut("themes", themes);
        });
        apis.put("/user/union/getActivityList", c -> new JSONObject(true).fluentPut("activities", new JSONArray(new ArrayList<Object>(activities()))));
        apis.put("/userhome/v1/userabout", c -> {
            JSONObject about = data.getJSONObject("about");
            String share = about.getString("share") + " " + about.getString("url");
            JSONArray items = new JSONArray();
            items.add(new JSONArray().fluentAdd(new JSONObject(true).fluentPut("name", "推荐给好友").fluentPut("type", "share").fluentPut("logo", "")
                    .fluentPut("sms", share).fluentPut("weibo", share).fluentPut("weixin", new JSONObject(true).fluentPut("title", "尚驿")
                            .fluentPut("data", about.get("share")).fluentPut("url", about.get("url")))));
            items.add(new JSONArray().fluentAdd(new JSONObject(true).fluentPut("name", "给我们评分").fluentPut("type", "review"))
                    .fluentAdd(new JSONObject(true).fluentPut("name", "意见反馈").fluentPut("type", "feedback"))
                    .fluentAdd(new JSONObject(true).fluentPut("name", "关于我们").fluentPut("type", "link").fluentPut("param", about.get("url"))));
            return new JSONObject(true).fluentPut("items", items);
        });
    }

    /** The signed-in member's record; a guest device has none. */
    private static JSONObject member(Call c) throws Fail {
        if (c.need().user == null) {
            throw new Fail(0, "请先登录");
        }
        return c.owner.user;
    }

    /** The member, checking the card number sent (if any) is theirs. */
    private static JSONObject memberCard(Call c) throws Fail {
        JSONObject u = member(c);
        if (!c.str("cardNo").isEmpty() && !c.str("cardNo").equals(u.getString("cardno"))) {
            throw new Fail(0, "会员卡号不符");
        }
        return u;
    }

    private static JSONObject userBy(String key, String value) {
        synchronized (data) {
            for (JSONObject u : list("users")) {
                if (!value.isEmpty() && value.equals(u.getString(key))) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A new 6-digit code for the phone; the stand-in hands it back where a real server would text it. */
    private static String issueCode(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(0, "请输入正确的手机号");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** For tests: the newest version checkversion answers (server_version, force, url, ...); tests may change it. */
    public static JSONObject version() {
        return data.getJSONObject("version");
    }

    /** For tests: the verification code last issued for the phone (as a real server would text it), or null. */
    public static String codeFor(String phone) {
        return codes.get(phone);
    }

    private static void checkCode(String phone, String code, int stat) throws Fail {
        if (code.isEmpty() || !codes.remove(phone, code)) {
            throw new Fail(stat, "验证码错误或已失效");
        }
    }

    private static String newPassword(Call c) throws Fail {
        if (c.str("newpwd").length() < 6) {
            throw new Fail(0, "新密码至少6位");
        }
        return c.str("newpwd");
    }

    /** RegisterResultCallback: stat 1 with result {cardno, password}; stat 2 shows the message. */
    private static Object registerUser(Call c) throws Fail {
        String phone = c.str("phone");
        if (c.str("nick").isEmpty() || c.str("password").length() < 6) {
            throw new Fail(2, "请填写昵称和至少6位的密码");
        }
        synchronized (data) {
            if (userBy("phone", phone) != null) {
                throw new Fail(2, "该手机号已注册");
            }
            checkCode(phone, c.str("vcode"), 2);
            int n = seq.incrementAndGet();
            JSONObject u = new JSONObject(true).fluentPut("uid", String.valueOf(20000 + n)).fluentPut("phone", phone)
                    .fluentPut("password", c.str("password")).fluentPut("name", c.str("nick")).fluentPut("nick", c.str("nick"))
                    .fluentPut("gender", c.str("gender")).fluentPut("cardno", String.format("89%07d", n)).fluentPut("email", "")
                    .fluentPut("point", "0").fluentPut("vipName", "普通会员").fluentPut("couponsize", "0").fluentPut("balance", "0.00")
                    .fluentPut("bankcards", new JSONArray()).fluentPut("billings", new JSONArray());
            data.getJSONArray("users").add(u);
            return new JSONObject(true).fluentPut("cardno", u.get("cardno")).fluentPut("password", u.get("password"));
        }
    }

    private static Object modifyUser(Call c) throws Fail {
        JSONObject u = member(c);
        String phone = c.str("phone");
        synchronized (data) {
            if (!phone.isEmpty() && !phone.equals(u.getString("phone"))) {
                if (!phone.matches("1\\d{10}") || userBy("phone", phone) != null) {
                    throw new Fail(0, "手机号有误或已被使用");
                }
                users.remove(u.getString("phone"));
                users.put(phone, c.owner);
                u.put("phone", phone);
            }
            if (!c.str("nick").isEmpty()) {
                u.put("nick", c.str("nick"));
                u.put("name", c.str("nick")); // the profile's name is what /user/union/show answers
            }
        }
        return null;
    }

    /** The member's billings, newest first. */
    private static List<JSONObject> billings(JSONObject u) {
        synchronized (u) {
            List<JSONObject> l = objs(u.getJSONArray("billings"));
            Collections.reverse(l);
            return l;
        }
    }

    /** Moves the member's balance (direction 101 in, 102 out, as the app reads them) and records the billing. */
    private static void addBilling(JSONObject u, String direction, double amount, String source, String orderId) throws Fail {
        synchronized (u) {
            double left = num(u.getString("balance")) + ("101".equals(direction) ? amount : -amount);
            if (left < 0) {
                throw new Fail(0, "余额不足");
            }
            u.put("balance", String.format("%.2f", left));
            u.getJSONArray("billings").add(new JSONObject(true).fluentPut("direction", direction).fluentPut("amounts", String.format("%.2f", amount))
                    .fluentPut("amountLefts", u.get("balance")).fluentPut("source", source).fluentPut("orderID", orderId)
                    .fluentPut("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
    }

    /** One page (pageIndex from 1) of the billings in the direction asked (all when empty). */
    private static Object balanceList(Call c) throws Fail {
        JSONObject u = memberCard(c);
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject b : billings(u)) {
            if (c.str("direction").isEmpty() || c.str("direction").equals(b.getString("direction"))) {
                all.add(b);
            }
        }
        int size = c.str("pageSize").isEmpty() ? 10 : Math.max(1, (int) num(c.str("pageSize")));
        int index = Math.max(1, (int) num(c.str("pageIndex")));
        int from = Math.min(all.size(), (index - 1) * size);
        JSONArray content = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            content.add(new JSONObject(true).fluentPutAll(all.get(i)).fluentPut("innerId", "B" + u.get("uid") + "-" + i)
                    .fluentPut("cardNO", u.get("cardno")).fluentPut("customerID", u.get("uid")).fluentPut("status", "1"));
        }
        return new JSONObject(true).fluentPut("contentList", content).fluentPut("pageIndex", String.valueOf(index))
                .fluentPut("pageSize", String.valueOf(size)).fluentPut("pageCount", String.valueOf((all.size() + size - 1) / size))
                .fluentPut("totalCount", String.valueOf(all.size()));
    }

    private static Object walletList(Call c) throws Fail {
        JSONObject u = member(c);
        JSONArray items = new JSONArray();
        items.add(walletItem("wallet", "余额", "¥" + u.getString("balance")));
        items.add(walletItem("coupon", "优惠券", u.getString("couponsize") + "张"));
        items.add(walletItem("userpoint", "积分", u.getString("point")));
        return new JSONObject(true).fluentPut("walletList", items);
    }

    private static JSONObject walletItem(String type, String name, String note) {
        return new JSONObject(true).fluentPut("type", type).fluentPut("name", name).fluentPut("icon", "http://static.example/wallet/" + type + ".png")
                .fluentPut("url", "").fluentPut("note", new JSONObject(true).fluentPut("name", note).fluentPut("color", "#ff6600"));
    }

    /** ActionParamParser: rule, action, tips, params (key/value), row and the booking types of the room. */
    private static Object translateOrder(Call c) throws Fail {
        JSONObject p = price(c, "checkIn", "checkOut", "roomNum");
        JSONObject h = p.getJSONObject("hotel"), r = p.getJSONObject("room");
        if (!c.str("ratePlanId").isEmpty() && !c.str("ratePlanId").equals(r.getString("ratePlanId"))) {
            throw new Fail(0, "价格计划不存在");
        }
        JSONArray params = new JSONArray(), bookings = new JSONArray();
        for (String k : new String[]{"hid", "roomId", "ratePlanId", "checkIn", "checkOut", "bookingType"}) {
            params.add(cond(k, c.str(k)));
        }
        params.add(cond("totalPrice", p.getString("total")));
        bookings.add(new JSONObject(true).fluentPut("bookingType", 1).fluentPut("btnDesc", "到店付"));
        bookings.add(new JSONObject(true).fluentPut("bookingType", 2).fluentPut("btnDesc", "在线付"));
        return new JSONObject(true).fluentPut("rule", h.get("group")).fluentPut("action", "2".equals(c.str("bookingType")) ? "pay" : "book")
                .fluentPut("tips", p.get("nights") + "晚共¥" + p.get("total")).fluentPut("params", params)
                .fluentPut("row", new JSONArray()).fluentPut("bookings", bookings);
    }

    /** An order made on the hotel's own site (OrderDataHelper's names), new or replacing the one with innerId. */
    private static Object uploadOrder(Call c) throws Fail {
        Owner o = c.need();
        JSONObject h = hotel(c.str("hid"));
        LocalDate in = date(c.str("checkin"), null), out = date(c.str("checkout"), null);
        if (in == null || out == null || !out.isAfter(in)) {
            throw new Fail(0, "请选择正确的入住和离店日期");
        }
        JSONObject order = null;
        synchronized (o.orders) {
            for (JSONObject old : o.orders) {
                order = c.str("innerId").equals(old.getString("innerId")) ? old : order;
            }
            if (order == null) {
                order = new JSONObject(true).fluentPut("innerId", "IO" + seq.incrementAndGet());
                o.orders.add(0, order);
            }
        }
        String guest = c.str("guestname").isEmpty() ? c.str("name") : c.str("guestname");
        order.fluentPut("orderId", c.str("order_id")).fluentPut("hid", h.get("hid"))
                .fluentPut("hotelName", c.str("hotelname").isEmpty() ? h.get("name") : c.str("hotelname")).fluentPut("hotelPrefix", h.get("brand"))
                .fluentPut("hotelAddress", h.get("address")).fluentPut("hotelTel", h.get("phone")).fluentPut("lat", h.get("lat"))
                .fluentPut("lnt", h.get("lng")).fluentPut("roomType", c.str("roomtype")).fluentPut("roomTypeDesc", c.str("roomtypename"))
                .fluentPut("checkIn", in.toString()).fluentPut("checkOut", out.toString()).fluentPut("roomNum", Math.max(1, (int) num(c.str("roomcount"))))
                .fluentPut("totalPrice", c.str("price_total")).fluentPut("payMode", "官网预订").fluentPut("guestname", guest)
                .fluentPut("contactphone", c.str("contactphone").isEmpty() ? c.str("mobile") : c.str("contactphone"))
                .fluentPut("userRank", c.str("userrank")).fluentPut("status", (int) num(c.str("order_status")))
                .fluentPut("statusDesc", c.str("order_status_desc")).fluentPut("canDel", 0).fluentPut("delDesc", "").fluentPut("refundForbidden", "")
                .putIfAbsent("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return new JSONObject(true).fluentPut("innerId", order.get("innerId"));
    }

    /** An order of the caller's by innerId or orderId that is booked and not yet paid. */
    private static JSONObject payable(Call c, String id) throws Fail {
        for (JSONObject o : new ArrayList<>(c.need().orders)) {
            if (!id.isEmpty() && (id.equals(o.getString("innerId")) || id.equals(o.getString("orderId")))) {
                if (o.getIntValue("status") != 0 || o.getBooleanValue("paid")) {
                    throw new Fail(0, "该订单无需支付");
                }
                return o;
            }
        }
        throw new Fail(0, "订单不存在");
    }

    private static Object payVerify(Call c) throws Fail {
        JSONObject o = payable(c, c.str("innerId"));
        String total = o.getString("totalPrice");
        JSONArray types = new JSONArray();
        if (c.owner.user != null) {
            types.add(payType("余额支付", "balance", c.owner.user.getString("balance")));
        }
        types.add(payType("支付宝", "alipay", ""));
        types.add(payType("微信支付", "wxpay", ""));
        types.add(payType("银联支付", "unionpay", ""));
        JSONObject online = new JSONObject(true).fluentPut("title", "在线支付").fluentPut("pay_amount", total).fluentPut("pay_first", 0)
                .fluentPut("cancel_notice", "支付后取消订单，款项原路退回").fluentPut("paynum", o.get("orderId")).fluentPut("payTypes", types);
        JSONArray params = new JSONArray().fluentAdd(cond("innerId", o.getString("innerId"))).fluentAdd(cond("orderId", o.getString("orderId")))
                .fluentAdd(cond("totalPrice", total));
        return new JSONObject(true).fluentPut("params", params).fluentPut("innmallPays", new JSONArray().fluentAdd(online))
                .fluentPut("innmallPay", online).fluentPut("hotelwebpay", new JSONObject(true).fluentPut("title", "到店付")
                        .fluentPut("pay_amount", total).fluentPut("pay_first", 0).fluentPut("payTypes", new JSONArray()));
    }

    private static JSONObject payType(String name, String type, String count) {
        return new JSONObject(true).fluentPut("name", name).fluentPut("type", type).fluentPut("value", type).fluentPut("count", count)
                .fluentPut("isFold", "0").fluentPut("cancel_notice", "");
    }

    /** Balance pays at once; the other methods get a signed trade text for their SDK. */
    private static Object selectPay(Call c) throws Exception {
        JSONObject o = payable(c, c.str("id"));
        double total = num(o.getString("totalPrice")), pay = c.str("finalPrice").isEmpty() ? total : num(c.str("finalPrice"));
        if (pay <= 0 || pay > total) {
            throw new Fail(0, "支付金额有误");
        }
        switch (c.str("payMethod")) {
            case "balance":
                addBilling(member(c), "102", pay, "订单支付", o.getString("orderId"));
                o.fluentPut("paid", true).fluentPut("payMode", "余额支付");
                return new JSONObject(true).fluentPut("content", "支付成功").fluentPut("sign", "");
            case "alipay":
            case "alipay_wap":
            case "alipay_www":
            case "unionpay":
                // UnionPay gets the same Alipay-style order text as the Alipay methods here;
                // UnionPay's mobile payment is started with a transaction number issued by
                // UnionPay's own back end, which this stub never asks for.
                return trade(o.getString("orderId"), o.getString("hotelName"), pay);
            default:
                throw new Fail(0, "不支持的支付方式");
        }
    }

    private static JSONObject trade(String tradeNo, String subject, double fee) throws Exception {
        // The order text holds only out_trade_no, subject and total_fee, without the partner and
        // seller fields of Alipay's mobile order string, and its sign is an MD5 of the text plus
        // the salt, not the RSA signature (with sign_type) that Alipay's SDK checks. The text can
        // therefore be read by a client but would not be accepted by Alipay itself.
        String content = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + subject + "\"&total_fee=\"" + String.format("%.2f", fee) + "\"";
        return new JSONObject(true).fluentPut("content", content).fluentPut("sign", md5(content + SIGN_SALT));
    }

    private static Object weixinOrder(Call c) throws Exception {
        JSONObject o = payable(c, c.str("order_id"));
        double pay = num(c.str("finalPrice"));
        if (pay <= 0 || pay > num(o.getString("totalPrice"))) {
            throw new Fail(0, "支付金额有误");
        }
        // No unified order is placed with WeChat Pay: the prepay id is made locally from an MD5 of
        // the order id and amount, and partnerid is the made-up "standin-" plus the channel type.
        // WeChat Pay's app-side signature covers appid, noncestr, package, partnerid, prepayid and
        // timestamp; here there is no appid and the key prepay_id is signed instead.
        JSONObject p = new JSONObject(true).fluentPut("noncestr", UUID.randomUUID().toString().replace("-", ""))
                .fluentPut("package", "Sign=WXPay").fluentPut("partnerid", "standin-" + c.str("channel_type"))
                .fluentPut("prepay_id", "wx" + md5(o.getString("orderId") + pay).substring(0, 20))
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        p.keySet().stream().sorted().forEach(k -> text.append(k).append('=').append(p.get(k)).append('&'));
        // The sign follows WeChat Pay's MD5 scheme (keys sorted, key=value joined by '&', then
        // "key=" and the secret, upper-cased), but SIGN_SALT takes the place of the merchant's API
        // key, so WeChat would not verify it.
        return p.fluentPut("sign", md5(text + "key=" + SIGN_SALT).toUpperCase());
    }

    /** StarHotelCropList: the brand's agreement companies split into bound and bindable for the caller's card. */
    private static Object corpList(Call c) throws Fail {
        String brand = c.str("brand_type");
        JSONObject corps = data.getJSONObject("corps").getJSONObject(brand);
        if (corps == null) {
            throw new Fail(0, "该品牌没有协议公司");
        }
        JSONObject bound = c.need().cards.get(brand);
        JSONArray chosen = bound == null || bound.getJSONArray("corps") == null ? new JSONArray() : bound.getJSONArray("corps");
        JSONArray binding = new JSONArray(), free = new JSONArray();
        for (JSONObject corp : objs(corps.getJSONArray("list"))) {
            (chosen.contains(corp.getString("set_code")) ? binding : free).add(corp);
        }
        return new JSONObject(true).fluentPut("brand_type", brand).fluentPut("binding_max", corps.getString("max"))
                .fluentPut("binding", binding).fluentPut("canbinding", free).fluentPut("nobind_desc", bound == null
                        ? "绑定" + card(brand).getString("cardName") + "后可关联协议公司" : binding.isEmpty() ? "尚未关联协议公司" : "");
    }

    /** binding: the set_codes to keep (a JSON array of codes or of {set_code}, or comma-separated text). */
    private static Object updateCorpList(Call c) throws Fail {
        JSONObject corps = data.getJSONObject("corps").getJSONObject(c.str("brand_type"));
        JSONObject bound = c.need().cards.get(c.str("brand_type"));
        if (corps == null || bound == null) {
            throw new Fail(0, "请先绑定该品牌会员卡");
        }
        Object b = c.params.get("binding");
        String text = b == null ? "" : b.toString().trim();
        JSONArray asked = b instanceof JSONArray ? (JSONArray) b : text.startsWith("[") ? JSON.parseArray(text)
                : new JSONArray(new ArrayList<Object>(java.util.Arrays.asList(text.isEmpty() ? new String[0] : text.split(","))));
        JSONArray chosen = new JSONArray();
        for (Object x : asked) {
            String code = x instanceof JSONObject ? ((JSONObject) x).getString("set_code") : String.valueOf(x).trim();
            if (!corps.getJSONArray("list").stream().anyMatch(corp -> code.equals(((JSONObject) corp).getString("set_code")))) {
                throw new Fail(0, "协议公司不存在: " + code);
            }
            chosen.add(code);
        }
        if (chosen.size() > corps.getIntValue("max")) {
            throw new Fail(0, "最多关联" + corps.getIntValue("max") + "家协议公司");
        }
        bound.put("corps", chosen);
        return corpList(c);
    }

    /** Keeps a web log or search feedback; the named field must be present. */
    private static Object report(Call c, String required) throws Fail {
        if (c.str(required).isEmpty()) {
            throw new Fail(0, "缺少参数 " + required);
        }
        String id = "F" + seq.incrementAndGet();
        reports.add(new JSONObject(true).fluentPutAll(c.params).fluentPut("id", id).fluentPut("uid", c.owner == null || c.owner.user == null
                ? "" : c.owner.user.get("uid")).fluentPut("time", System.currentTimeMillis()));
        return new JSONObject(true).fluentPut("id", id);
    }

    /** The city's hotels, best score first. */
    private static List<JSONObject> cityHotels(String city) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject h : list("hotels")) {
            if (city.isEmpty() || city.equals(h.getString("city"))) {
                l.add(h);
            }
        }
        l.sort(Comparator.comparing((JSONObject h) -> num(h.getString("score"))).reversed());
        return l;
    }

    /** Scenic spots of the city for stype viewp, else its business regions (at their first hotel). */
    private static List<JSONObject> places(String city, String stype) {
        List<JSONObject> l = new ArrayList<>();
        if ("viewp".equals(stype)) {
            for (JSONObject v : list("viewpoints")) {
                if (city.isEmpty() || city.equals(v.getString("city"))) {
                    l.add(v);
                }
            }
            return l;
        }
        Map<String, JSONObject> regions = new LinkedHashMap<>();
        for (JSONObject h : cityHotels(city)) {
            regions.putIfAbsent(h.getString("region"), new JSONObject(true).fluentPut("name", h.get("region"))
                    .fluentPut("lat", h.get("lat")).fluentPut("lng", h.get("lng")));
        }
        l.addAll(regions.values());
        return l;
    }

    /** SearchAdRcmsParser: result.rcms, the city's best hotels (matching the keyword when one is given). */
    private static Object recommend(Call c) {
        JSONArray rcms = new JSONArray();
        for (JSONObject h : cityHotels(c.str("city"))) {
            if (rcms.size() < 5 && (c.str("keyword").isEmpty() || matches(h, c.str("keyword")))) {
                rcms.add(new JSONObject(true).fluentPut("type", 1).fluentPut("icon", logo(h)).fluentPut("title", h.get("name"))
                        .fluentPut("sitename", h.get("name")).fluentPut("hid", h.get("hid")).fluentPut("tag", "推荐")
                        .fluentPut("location", h.get("lat") + "," + h.get("lng")).fluentPut("source", "innmall"));
            }
        }
        return new JSONObject(true).fluentPut("rcms", rcms);
    }

    /** AdwordsSizBean: places with the count (total) and lowest price (mpd) of hotels within RADIUS_KM, and the city's hotels. */
    private static Object viewpoints(Call c) {
        List<JSONObject> hotels = cityHotels(c.str("city"));
        JSONArray results = new JSONArray(), hs = new JSONArray();
        for (JSONObject p : places(c.str("city"), c.str("stype"))) {
            int total = 0, mpd = Integer.MAX_VALUE;
            for (JSONObject h : hotels) {
                if (km(p.getDoubleValue("lat"), p.getDoubleValue("lng"), h) <= RADIUS_KM) {
                    total++;
                    mpd = Math.min(mpd, minPrice(h));
                }
            }
            results.add(new JSONObject(true).fluentPut("name", p.get("name")).fluentPut("location", p.get("lat") + "," + p.get("lng"))
                    .fluentPut("total", String.valueOf(total)).fluentPut("mpd", total == 0 ? "" : String.valueOf(mpd))
                    .fluentPut("flag", total > 0 ? "1" : "0").fluentPut("imagess", ""));
        }
        for (JSONObject h : hotels) {
            hs.add(new JSONObject(true).fluentPut("name", h.get("name")).fluentPut("score", h.get("score")).fluentPut("hid", h.get("hid"))
                    .fluentPut("imagess", logo(h)).fluentPut("lat", h.getString("lat")).fluentPut("lnt", h.getString("lng")));
        }
        return new JSONObject(true).fluentPut("hotels", hs).fluentPut("results", results);
    }

    /** TagsListParser: results (arrays of tags) and usertags, the tags of the caller's own comments, most used first. */
    private static Object tagList(Call c) {
        Map<String, Integer> used = new HashMap<>();
        String nick = c.owner == null || c.owner.user == null ? null : c.owner.user.getString("nick");
        for (JSONObject h : list("hotels")) {
            for (JSONObject cm : comments(h)) {
                if (nick != null && nick.equals(cm.getString("nickname")) && cm.getJSONArray("tags") != null) {
                    for (Object t : cm.getJSONArray("tags")) {
                        used.merge(t instanceof JSONObject ? ((JSONObject) t).getString("name") : String.valueOf(t), 1, Integer::sum);
                    }
                }
            }
        }
        JSONArray usertags = new JSONArray();
        used.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(e -> usertags.add(new JSONObject(true).fluentPut("name", e.getKey()).fluentPut("kind", "user")));
        return new JSONObject(true).fluentPut("results", data.getJSONArray("tags")).fluentPut("usertags", usertags);
    }

    private static List<JSONObject> activities() {
        List<JSONObject> l = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JSONObject a : list("activities")) {
            if (a.getString("begin").compareTo(today) <= 0 && a.getString("end").compareTo(today) >= 0) {
                l.add(a);
            }
        }
        return l;
    }

    /** PullModel items: unread service messages and activities, and for a member balance, coupons and points. */
    private static Object pullList(Call c) {
        JSONArray items = new JSONArray();
        int unread = 0;
        String last = "";
        for (JSONObject m : c.owner == null ? new ArrayList<JSONObject>() : new ArrayList<>(c.owner.messages)) {
            unread += m.getIntValue("isReaded") == 0 ? 1 : 0;
            last = m.getString("text");
        }
        List<JSONObject> acts = activities();
        items.add(pull("customservice", last, unread));
        items.add(pull("activity", acts.isEmpty() ? "" : acts.get(0).getString("title"), acts.size()));
        if (c.owner != null && c.owner.user != null) {
            JSONObject u = c.owner.user;
            items.add(pull("balance", "¥" + u.getString("balance"), 0));
            items.add(pull("coupon", u.getString("couponsize") + "张可用", u.getIntValue("couponsize")));
            items.add(pull("userpoint", u.getString("point") + "点", 0));
        }
        return new JSONObject(true).fluentPut("items", items).fluentPut("timeline", String.valueOf(System.currentTimeMillis()));
    }

    private static JSONObject pull(String subject, String hint, int count) {
        return new JSONObject(true).fluentPut("subject", subject).fluentPut("hint", hint).fluentPut("count", count).fluentPut("type", "1");
    }

    /** MainNoticeParser: pictures, then one order in progress, the number of them, or the hotels near (lat, lnt). */
    private static Object homepage(Call c) {
        List<JSONObject> active = new ArrayList<>();
        for (JSONObject o : c.owner == null ? new ArrayList<JSONObject>() : new ArrayList<>(c.owner.orders)) {
            if (o.getIntValue("status") == 0) {
                active.add(o);
            }
        }
        JSONObject show = new JSONObject(true);
        if (active.size() == 1) {
            show.fluentPut("showContent", 2).fluentPut("oneOrder", active.get(0));
        } else if (active.size() > 1) {
            show.fluentPut("showContent", 1).fluentPut("manyOrder", new JSONObject(true).fluentPut("count", active.size())
                    .fluentPut("content", "您有" + active.size() + "个进行中的订单"));
        } else {
            int near = 0;
            for (JSONObject h : list("hotels")) {
                near += km(num(c.str("lat")), num(c.str("lnt")), h) <= RADIUS_KM ? 1 : 0;
            }
            show.fluentPut("showContent", near > 0 ? 3 : 0).fluentPut("hotelCount", new JSONObject(true).fluentPut("count", near)
                    .fluentPut("content", "附近有" + near + "家酒店可预订"));
        }
        return new JSONObject(true).fluentPut("hpPics", data.getJSONArray("homePics")).fluentPut("show", show)
                .fluentPut("orderListBadge", active.size());
    }

    /**
     * The multipart message upload (msgguid, msgtype, text and an optional image part), signed in by
     * the Authorization token only. The answer is plain JSON: stat, msg and the stored message.
     */
    private static JSONObject uploadMessage(HttpExchange ex, byte[] raw, String boundary) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        Owner o = token == null ? null : tokens.get(token);
        if (o == null) {
            return new JSONObject(true).fluentPut("stat", 14).fluentPut("msg", "登录已失效，请重新登录");
        }
        Map<String, String> parts = new HashMap<>();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                String value = part.substring(head + 4);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        String text = new String(parts.getOrDefault("text", "").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        if (text.trim().isEmpty() && !parts.containsKey("image")) {
            return new JSONObject(true).fluentPut("stat", 0).fluentPut("msg", "消息内容为空");
        }
        String id = "M" + seq.incrementAndGet(), now = String.valueOf(System.currentTimeMillis());
        JSONObject m = new JSONObject(true).fluentPut("msgid", id).fluentPut("msgguid", parts.getOrDefault("msgguid", ""))
                .fluentPut("msgtype", parts.getOrDefault("msgtype", "").isEmpty() ? (parts.containsKey("image") ? "image" : "text") : parts.get("msgtype"))
                .fluentPut("text", text).fluentPut("imgurl", "").fluentPut("isSended", 1).fluentPut("isReaded", 1).fluentPut("sendTime", now);
        if (parts.containsKey("image")) {
            images.put(id, parts.get("image").getBytes(StandardCharsets.ISO_8859_1));
            m.put("imgurl", (ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://")
                    + ex.getRequestHeaders().getFirst("Host") + IMAGE_PATH + id);
        }
        o.messages.add(m);
        o.messages.add(new JSONObject(true).fluentPut("msgid", "M" + seq.incrementAndGet()).fluentPut("msgtype", "text")
                .fluentPut("text", "已收到您的消息，客服稍后回复").fluentPut("isSended", 0).fluentPut("isReaded", 0).fluentPut("autoreply", 1)
                .fluentPut("sendTime", now));
        return new JSONObject(true).fluentPut("stat", 1).fluentPut("msg", "").fluentPutAll(m);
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
