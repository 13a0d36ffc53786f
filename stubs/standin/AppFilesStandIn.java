// Stand-in for the app's file hosts (static.example: update APK, theme packages; m.lodging.example: the shell's update APK), its patch server (patch.example: hot patches) and its log server (logs.example: crash reports); loopback only.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * The update APK named by hotel-data.json's version.url and each theme's resource are served as
 * stubs/standin/theme-th1.apk (a resource-only package built with aapt from stubs/standin/theme-th1/:
 * it overrides the colour inn_tabbar_background_color). The shell's update APK is
 * stubs/standin/shell-update.apk (built with aapt from stubs/standin/shell-update/: package com.belverix.android,
 * version 1.1.0). The patch version query answers, for the app version
 * the path ends with, the newest of hotel-data.json's patches held for it, and each patch's file is served as a
 * jar holding only its manifest. The crash-report path takes HttpManager's
 * time/sign/data/mode form body and keeps each report's data.
 */
public final class AppFilesStandIn {

    static final String LOG_PATH = "/assist/log/v2.0/posterror";
    static final String PATCH_VERSION_PATH = "/patch/version/";

    private static final List<String> crashReports = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> patchRequests = Collections.synchronizedList(new ArrayList<String>());

    private AppFilesStandIn() {
    }

    static synchronized void register() throws IOException {
        crashReports.clear();
        patchRequests.clear();
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.hotelData",
                "stubs/standin/hotel-data.json"))), StandardCharsets.UTF_8));
        final byte[] apk = Files.readAllBytes(Paths.get(System.getProperty("standin.themeApk", "stubs/standin/theme-th1.apk")));
        List<String> paths = new ArrayList<>();
        paths.add(URI.create(data.getJSONObject("version").getString("url")).getPath());
        for (Object t : data.getJSONArray("themes")) {
            paths.add(URI.create(((JSONObject) t).getString("resource")).getPath());
        }
        for (String path : paths) {
            StandInServer.handle(path, ex -> send(ex, 200, "application/vnd.android.package-archive", apk));
        }
        final byte[] shellApk = Files.readAllBytes(Paths.get("stubs/standin/shell-update.apk"));
        StandInServer.handle("/download/app/LodgingApp.apk", ex -> send(ex, 200, "application/vnd.android.package-archive", shellApk));
        StandInServer.handle(LOG_PATH, AppFilesStandIn::crashReport);
        final JSONArray patches = data.getJSONArray("patches");
        final byte[] jar = patchJar();
        StandInServer.handle(PATCH_VERSION_PATH, ex -> patchVersion(ex, patches));
        for (Object p : patches) {
            StandInServer.handle(((JSONObject) p).getString("file"), ex -> {
                patchRequests.add(ex.getRequestURI().getPath());
                send(ex, 200, "application/java-archive", jar);
            });
        }
    }

    /** The path of every patch version query and patch download received, oldest first. */
    public static List<String> patchRequests() {
        return patchRequests;
    }

    /** {"version":N,"file":path} of the highest version held for the app version; version 0 and no file when none is. */
    private static void patchVersion(HttpExchange ex, JSONArray patches) throws IOException {
        String path = ex.getRequestURI().getPath();
        patchRequests.add(path);
        JSONObject answer = new JSONObject();
        answer.put("version", 0);
        answer.put("file", "");
        for (Object o : patches) {
            JSONObject p = (JSONObject) o;
            if (path.substring(PATCH_VERSION_PATH.length()).equals(p.getString("client"))
                    && p.getIntValue("version") > answer.getIntValue("version")) {
                answer.put("version", p.getIntValue("version"));
                answer.put("file", p.getString("file"));
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] patchJar() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        new JarOutputStream(out, manifest).close();
        return out.toByteArray();
    }

    /** The data of every crash report received, oldest first. */
    public static List<String> crashReports() {
        return crashReports;
    }

    private static void crashReport(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String body = form.containsKey("data") ? form.get("data") : "";
        boolean signed;
        try {
            signed = form.get("time") != null
                    && StandInServer.md5(body + form.get("time") + HotelApiStandIn.SIGN_SALT).substring(5, 10).equals(form.get("sign"));
        } catch (Exception e) {
            signed = false;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !signed || body.isEmpty()) {
            send(ex, 400, "text/plain; charset=utf-8", "bad report".getBytes(StandardCharsets.UTF_8));
            return;
        }
        crashReports.add(body);
        send(ex, 200, "text/plain; charset=utf-8", "{\"stat\":1,\"msg\":\"\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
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
