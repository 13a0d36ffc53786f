// Stand-in for the app's own servers: the shell's SOAP service (Common.svc, Mem.svc, Hotel.svc) and the hotel app's JSON API (HotelApiStandIn); loopback only.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One HTTP server (port setting standin.http.port, default 80) and one HTTPS server (standin.https.port,
 * default 443) on 127.0.0.1 with the same contexts. The hosts the app names are pointed here by the JDK
 * hosts file stubs/hosts. Data: stubs/standin/soap-data.json (setting standin.data); TLS key:
 * stubs/standin/standin.p12 (setting standin.keystore, password "standin").
 */
public class StandInServer {

    static final String SALT = "YOUR_PASSWORD_SALT";
    static final double NEARBY_KM = 10;

    static class Member {
        int CustomerID;
        String LoginName, Password, Phone, CustomeName, MainCardNO, MainAvailableCardID;
        int MainCardTypeID, IDTypeID;
        double UsablePoints, UsableCoupon, UsableAmount;
    }

    static class Hotel {
        int HotelID;
        String HotelName, Address, CityCode, RegionCode;
        double Longitude, Latitude;
        int MinPrice, HourPrice, CommentNum, CommentRate, LandMarkID;
        int[] SpecialPriceTypes;
    }

    static class Ad {
        int NewsInfoID;
        String Title, ImageUrl, Url;
        int KeepTime;
    }

    static class Data {
        List<Member> members;
        List<Hotel> hotels;
        List<Ad> ads;
        Map<String, String> version;
    }

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static Data data;
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized void start() {
        if (http != null) {
            return;
        }
        try {
            try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("standin.data", "stubs/standin/soap-data.json")), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Data.class);
            }
            InetAddress loopback = InetAddress.getLoopbackAddress();
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("standin.http.port", 80)), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("standin.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            http.setExecutor(executor);
            https.setExecutor(executor);
            for (String path : new String[]{"/Common.svc/Common", "/Mem.svc/Mem", "/Hotel.svc/Hotel"}) {
                handle(path, StandInServer::soap);
            }
            HotelApiStandIn.register();
            ChainSiteStandIn.register();
            AppFilesStandIn.register();
            for (Ad ad : data.ads) {
                final byte[] png = png(ad.NewsInfoID);
                handle(URI.create(ad.ImageUrl).getPath(), ex -> send(ex, 200, "image/png", png));
            }
            http.start();
            https.start();
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("stand-in server failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = null;
        https = null;
        executor = null;
    }

    /** Registers a handler for a path on both the HTTP and the HTTPS server (start() first). */
    public static synchronized void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
        https.createContext(path, handler);
    }

    public static HttpServer http() {
        return http;
    }

    public static HttpsServer https() {
        return https;
    }

    /** The last SMS code issued for the phone by SendVerifySMS, or null. */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Every AddAppOperationRecord model received, field name to text, oldest first. */
    public static List<Map<String, String>> operationRecords() {
        return records;
    }

    /** The newest version answered by GetAppNewestVersion (keys Android, Android_Force); tests may change it. */
    public static Map<String, String> newestVersion() {
        return data.version;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on http " + http.getAddress() + " and https " + https.getAddress());
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/standin/standin.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static byte[] png(int id) throws IOException {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(id * 0.27f, 0.6f, 0.9f));
        g.fillRect(0, 0, 360, 640);
        g.setColor(Color.WHITE);
        g.fillRect(40, 260, 280, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- SOAP 1.1 ----

    public static void soap(HttpExchange ex) throws IOException {
        String xml;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(in).getDocumentElement();
            Element call = firstElement(child(envelope, "Body"));
            // The method is the body element's name; a SOAPAction header must end with the same name.
            String method = call.getLocalName();
            String action = ex.getRequestHeaders().getFirst("SOAPAction");
            if (action != null && !action.replace("\"", "").endsWith("/" + method)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not match " + method);
            }
            String inner = answer(method, call);
            if (inner == null) {
                throw new IllegalArgumentException("Unknown method " + method);
            }
            xml = "<" + method + "Response xmlns=\"" + esc(call.getNamespaceURI()) + "\"><" + method + "Result>"
                    + inner + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            xml = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
                    + "</faultstring></s:Fault>";
        }
        send(ex, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" + xml
                + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
    }

    /** The inside of the XxxResult element, or null for a method the service does not have. */
    private static String answer(String method, Element call) throws Exception {
        Map<String, String> p = fields(call);
        switch (method) {
            case "GetCarouselImage":
                return ok(list(page(data.ads, p.get("pageIndex"), p.get("pageSize")), "CarouselImage", null));
            case "GetAppNewestVersion":
                return ok("<Android>" + esc(data.version.get("Android")) + "</Android><Android_Force>"
                        + esc(data.version.get("Android_Force")) + "</Android_Force>");
            case "AddAppOperationRecord":
                records.add(fields(child(call, "model")));
                return ok(null);
            case "Login":
                for (Member m : data.members) {
                    if (m.LoginName.equals(p.get("loginName"))
                            && md5(md5(m.Password) + SALT).equalsIgnoreCase(p.get("password"))) {
                        return ok(props(m));
                    }
                }
                return error("Wrong user name or password");
            case "SendVerifySMS": {
                // GetVerifyModel is sent in index order, so its first field is the phone.
                String phone = firstElement(child(call, "model")).getTextContent().trim();
                if (!phone.matches("1\\d{10}")) {
                    return error("Please enter a valid mobile number");
                }
                codes.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
                return ok(null);
            }
            case "QuickLogin": {
                String phone = p.get("phoneNum");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("phonecode"))) {
                    return error("Wrong verification code");
                }
                Member m = find(x -> x.Phone, phone);
                if (m == null) {
                    return error("No member is registered with this mobile number");
                }
                codes.remove(phone);
                return ok(props(m));
            }
            case "GetCustomerByCustomerID": {
                Member m = find(x -> String.valueOf(x.CustomerID), p.get("customerId"));
                return m == null ? error("Member not found") : ok(props(m));
            }
            case "GetHotels":
                return getHotels(fields(child(call, "searchModel")));
            default:
                return null;
        }
    }

    private static String getHotels(Map<String, String> s) throws IllegalAccessException {
        double lng = num(s.get("Longitude")), lat = num(s.get("Latitude"));
        boolean near = lng != 0 || lat != 0;
        int special = (int) num(s.get("SpecialPriceType"));
        List<Hotel> found = new ArrayList<>();
        for (Hotel h : data.hotels) {
            if (set(s.get("CityCode")) && !s.get("CityCode").equals(h.CityCode)
                    || set(s.get("RegionCode")) && !s.get("RegionCode").equals(h.RegionCode)
                    || num(s.get("LandMarkID")) != 0 && num(s.get("LandMarkID")) != h.LandMarkID
                    || special != 0 && Arrays.stream(h.SpecialPriceTypes).noneMatch(t -> t == special)
                    || near && km(lng, lat, h) > NEARBY_KM) {
                continue;
            }
            found.add(h);
        }
        // SortType 4 (sent with a point) is nearest first; 1 and anything else keep the data order.
        if ("4".equals(s.get("SortType")) && near) {
            found.sort(Comparator.comparingDouble(h -> km(lng, lat, h)));
        }
        return ok("<TotalCount>" + found.size() + "</TotalCount>"
                + list(page(found, s.get("PageIndex"), s.get("PageSize")), "HotelInfo", "CityCode RegionCode LandMarkID"));
    }

    private static double km(double lng, double lat, Hotel h) {
        double dLat = Math.toRadians(h.Latitude - lat), dLng = Math.toRadians(h.Longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(h.Latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static <T> List<T> page(List<T> all, String index, String size) {
        int n = set(size) ? (int) num(size) : all.size();
        int from = Math.max(0, ((set(index) ? (int) num(index) : 1) - 1) * n);
        return all.subList(Math.min(from, all.size()), Math.min(from + n, all.size()));
    }

    private static Member find(Function<Member, String> key, String value) {
        for (Member m : data.members) {
            if (key.apply(m).equals(value)) {
                return m;
            }
        }
        return null;
    }

    private static String ok(String content) {
        return "<IsError>false</IsError><Message>OK</Message>" + (content == null ? "" : "<Content>" + content + "</Content>");
    }

    private static String error(String message) {
        return "<IsError>true</IsError><Message>" + esc(message) + "</Message>";
    }

    /** ListContent with one repeated element per item. */
    private static String list(List<?> items, String itemName, String skip) throws IllegalAccessException {
        StringBuilder sb = new StringBuilder("<ListContent>");
        for (Object item : items) {
            sb.append('<').append(itemName).append('>').append(props(item, skip)).append("</").append(itemName).append('>');
        }
        return sb.append("</ListContent>").toString();
    }

    private static String props(Member m) throws IllegalAccessException {
        return props(m, "Password Phone");
    }

    /** One element per String or number field, named as the field; the fields named in skip are left out. */
    private static String props(Object o, String skip) throws IllegalAccessException {
        StringBuilder sb = new StringBuilder();
        for (Field f : o.getClass().getDeclaredFields()) {
            Object v = f.get(o);
            if (Modifier.isStatic(f.getModifiers()) || f.getType().isArray() || v == null
                    || skip != null && Arrays.asList(skip.split(" ")).contains(f.getName())) {
                continue;
            }
            sb.append('<').append(f.getName()).append('>').append(esc(v.toString())).append("</").append(f.getName()).append('>');
        }
        return sb.toString();
    }

    // ---- XML helpers ----

    private static Element child(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Child element local name to its trimmed text. */
    private static Map<String, String> fields(Element parent) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                m.put(n.getLocalName(), n.getTextContent().trim());
            }
        }
        return m;
    }

    private static boolean set(String s) {
        return s != null && !s.isEmpty() && !"0".equals(s);
    }

    private static double num(String s) {
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
