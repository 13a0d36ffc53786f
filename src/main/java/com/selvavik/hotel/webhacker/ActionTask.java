/*
 * Interprets a hotel chain's JSON rule on a worker thread. fetchData finds the rule, reloading the
 * repository once if it is missing, seeds the values from the stored session and the params, and
 * runs the named action. runAction walks its steps in order and feeds each step's values into one
 * shared vars map, so later steps can use them in ${} templates; it recurses for nested actions
 * and for a log-in run first. request does the HTTP work and keeps cookies in the SessionStore,
 * while runForm blocks on a FormResult while a screen collects input. Failures travel as
 * StepFailure, whose stat, message and values become the outcome.
 */
package com.selvavik.hotel.webhacker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.view.BaseFormActivity;
import com.selvavik.hotel.webhacker.view.FormResult;
import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.selvavik.hotel.utility.ListUtils;

/**
 * Runs one named action (login, refresh, create_order, query_order, cancel_order, ...) of a hotel
 * chain's own site, as the chain's rule (RuleRepository) describes it.
 *
 * A rule is {id, keys, actions: {name: action}}. An action is {steps: [...], login: bool (log in
 * again with the stored credentials first, when the session is not valid), session: bool (store
 * the user name, password and "session.*" values in the SessionStore and mark it valid), result:
 * [names] (what to return; default every value the steps extracted)}. A step is one of
 * - a request {url, method, params, json, headers, type ("image" keeps the bytes under save),
 *   check {field, equals, message, expired}, extract {name: spec}}; a spec is "re:regex" (group 1
 *   of the body), "header:Name", "=text" or a dotted path into the JSON body; ${name} in url,
 *   params and headers is replaced by the value of name;
 * - {action: name}: runs another action of the rule with the same values;
 * - {form: config, login: bool, ask: [names]}: opens BaseFormActivity (HotelLoginActivity when
 *   login) driven by config and waits for what it returns; skipped when every name of ask has a value.
 * The values start as the stored session (unless useSession is off), overridden by the params.
 *
 * Outcome: the WebRequestCallbacks get (values, task, stat) on the worker thread right after the
 * run, and may still fail it through reportError; then the JsResponseCallbacks get (values, task,
 * stat, message) on the main thread. stat 1 is success, 0 failure (the values then hold ErrorMsg,
 * and ErrorAction "Login" when the chain site's session expired), 200 when the user closed a form.
 */
public class ActionTask extends AsyncDialogTask<Map<String, Object>> {
    /** Told, on the main thread, which step of the action runs. */
    public interface ProgressListener {
        void onProgress(String message);
    }

    /**
     * Outcome codes passed to both callback kinds.
     */
    static final int STAT_OK = 1;
    static final int STAT_FAIL = 0;
    static final int STAT_CANCELED = 200;

    final String action;
    final String ruleKey;
    /**
     * Copied over the session values in fetchData, so a param with the same name as a session
     * value wins.
     */
    final HashMap<String, Object> params = new HashMap<String, Object>();
    /**
     * When false the run starts from the params alone; the stored cookie is still sent, because
     * request reads it from the session directly.
     */
    boolean useSession = true;
    private final List<JsResponseCallback> responseCallbacks = new ArrayList<JsResponseCallback>();
    private final List<WebRequestCallback> requestCallbacks = new ArrayList<WebRequestCallback>();
    /**
     * Bound to the main looper, so progress reports and form screens started from the worker
     * thread run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;
    private boolean noCancel;
    /**
     * Set by fetchData, by a StepFailure and by reportError, and read by postResult; prepare
     * resets them at the start of each fetchData.
     */
    private int stat;
    private String message;

    /** A step that failed: its stat, message and the values to hand on. */
    static final class StepFailure extends Exception {
        final int stat;
        final Map<String, Object> values;

        StepFailure(int stat, String message, Map<String, Object> values) {
            super(message);
            this.stat = stat;
            this.values = values;
        }
    }

    protected ActionTask(Context context, String action, String ruleKey) {
        super(context, false);
        this.action = action;
        this.ruleKey = ruleKey;
    }

    public static ActionTask create(Context context, String action, int ruleId) {
        // The numeric id is turned into the same key form that fetchData decodes again.
        return new ActionTask(context, action, RuleCodec.encode(String.valueOf(ruleId)));
    }

    public static ActionTask create(Context context, String action, String ruleKey) {
        return new ActionTask(context, action, ruleKey);
    }

    /** The page controllers of a form's web link: [{when, js, before}], or null. */
    public static ArrayList<WebViewActivity.WebController> parseControllers(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<WebViewActivity.WebController> controllers = new ArrayList<WebViewActivity.WebController>(array.size());
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item != null) {
                WebViewActivity.WebController controller = new WebViewActivity.WebController();
                controller.setWhen(item.getString("when"));
                controller.setJs(item.getString("js"));
                controller.setBefore(item.getIntValue("before"));
                controllers.add(controller);
            }
        }
        return controllers;
    }

    /**
     * A null map is ignored; existing names are replaced by the new values.
     */
    public final void setParams(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
    }

    public final void putParams(Map<String, ?> map) {
        setParams(map);
    }

    public final void putParam(String name, Object value) {
        params.put(name, value);
    }

    public final void addCallback(JsResponseCallback callback) {
        if (callback != null) {
            responseCallbacks.add(callback);
        }
    }

    public final void setCallback(JsResponseCallback callback) {
        addCallback(callback);
    }

    public final void setResponseCallback(JsResponseCallback callback) {
        addCallback(callback);
    }

    public final void setRequestCallback(WebRequestCallback callback) {
        if (callback != null) {
            requestCallbacks.add(callback);
        }
    }

    public final void setResultListener(WebRequestCallback callback) {
        setRequestCallback(callback);
    }

    public final void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /** Shows the progress dialog while the action runs. */
    public final void enableLoadingDialog() {
        setShowProgress(true);
    }

    public final void setShowDialog(boolean show) {
        setShowProgress(show);
    }

    /** Keeps the progress dialog from being closed by the user. */
    public final void disableCancel() {
        noCancel = true;
    }

    /** Clears the outcome of an earlier run, before the task is run again. */
    public final void prepare() {
        // stat starts as success, so a run that throws no StepFailure ends with STAT_OK unless a
        // callback calls reportError.
        stat = STAT_OK;
        message = null;
    }

    /** Ends the action as failed with this code and message (called from a WebRequestCallback). */
    public final void reportError(int code, String msg) {
        // Takes effect only before postResult reads stat, i.e. from a WebRequestCallback, which
        // fetchData calls after it has set stat.
        stat = code;
        message = msg;
    }

    @Override
    protected void onDialogShown() {
        if (noCancel && getProgressDialog() != null) {
            // The dialog may not exist yet when this runs, hence the null check.
            getProgressDialog().setCancelable(false);
        }
        // The action's name is reported as the first progress text.
        progress(action);
    }

    private void progress(final String text) {
        // A null text is dropped, so steps without a "progress" entry report nothing.
        if (progressListener != null && text != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgress(text);
                }
            });
        }
    }

    @Override
    protected Map<String, Object> fetchData() throws Exception {
        prepare();
        Context app = InnmallApp.getInstance();
        RuleRepository repository = RuleRepository.getInstance(app);
        int ruleId = RuleCodec.decode(ruleKey);
        JSONObject rule = repository.getRule(ruleId);
        // When the rule is missing and load() reports success, the lookup is repeated once; if the
        // rule is still missing the run fails below without any request.
        if (rule == null && repository.load()) {
            ruleId = RuleCodec.decode(ruleKey);
            rule = repository.getRule(ruleId);
        }
        Map<String, Object> values;
        if (rule == null) {
            stat = STAT_FAIL;
            message = "暂不支持通过该酒店官网办理~";
            values = new HashMap<String, Object>();
            values.put("ErrorMsg", message);
        } else {
            // The session is keyed by the encoded form of the id actually found, the same form
            // create(context, action, int) builds.
            SessionStore session = SessionStore.getSession(app, RuleCodec.encode(String.valueOf(ruleId)));
            Map<String, Object> vars = new HashMap<String, Object>();
            if (useSession) {
                vars.putAll(session.getAll());
                // The cookie is kept out of vars, so it never reaches templates, forms or results;
                // request reads it from the session itself.
                vars.remove("cookie");
            }
            vars.putAll(params);
            try {
                values = runAction(rule, ruleId, action, vars, session);
            } catch (StepFailure failure) {
                stat = failure.stat;
                message = failure.getMessage();
                values = failure.values;
            }
        }
        // Iterates over a copy, so a callback can add callbacks without breaking the loop; these
        // run on the worker thread, before postResult.
        for (WebRequestCallback callback : new ArrayList<WebRequestCallback>(requestCallbacks)) {
            callback.onResponse(values, this, stat);
        }
        return values;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void postResult(Object result) {
        Map<String, Object> map = (Map<String, Object>) result;
        // An exception thrown out of fetchData overrides stat: an IOException gives the network
        // message, any other exception the generic one.
        int code = stat;
        String msg = message;
        if (exception != null) {
            code = STAT_FAIL;
            msg = exception instanceof IOException ? "网络不给力，请稍后重试~" : "操作失败，请稍后重试~";
        }
        for (JsResponseCallback callback : new ArrayList<JsResponseCallback>(responseCallbacks)) {
            callback.onResult(map, this, code, msg);
        }
    }

    // ---- the rule interpreter ----

    private Map<String, Object> runAction(JSONObject rule, int ruleId, String name, Map<String, Object> vars,
                                          SessionStore session) throws Exception {
        JSONObject actions = rule.getJSONObject("actions");
        JSONObject config = actions == null ? null : actions.getJSONObject(name);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (config == null) {
            throw failure(STAT_FAIL, "该酒店官网暂不支持此操作~", out);
        }
        // A log-in run comes first only when the action asks for it and the session is not valid;
        // without a stored username and passwd, or without a DEFAULT_ACTION in the rule, the run
        // fails with ErrorAction Login so the caller can ask the user to sign in.
        if (config.getBooleanValue("login") && !session.isValid(null)) {
            if (TextUtils.isEmpty(str(vars.get("username"))) || TextUtils.isEmpty(str(vars.get("passwd")))
                    || actions.getJSONObject(WebRequest.DEFAULT_ACTION) == null) {
                out.put("ErrorAction", "Login");
                throw failure(STAT_FAIL, "请先登录酒店会员~", out);
            }
            // Its values go into vars, so the steps below see what logging in produced; they are
            // not added to out.
            vars.putAll(runAction(rule, ruleId, WebRequest.DEFAULT_ACTION, vars, session));
        }
        JSONArray steps = config.getJSONArray("steps");
        for (int i = 0; steps != null && i < steps.size(); i++) {
            // Cancellation is checked between steps only; a request or form already running
            // finishes or times out first.
            if (isCancelled()) {
                throw failure(STAT_CANCELED, "", out);
            }
            JSONObject step = steps.getJSONObject(i);
            progress(step.getString("progress"));
            Map<String, Object> got;
            if (step.containsKey("form")) {
                got = runForm(step, ruleId, vars, out);
            } else if (step.containsKey("action")) {
                got = runAction(rule, ruleId, step.getString("action"), vars, session);
            } else {
                got = request(step, vars, session, out);
            }
            // vars gathers values for later templates and checks, while out gathers what this
            // action returns and what a failure reports.
            vars.putAll(got);
            out.putAll(got);
        }
        // Only non-null, non-byte values whose key starts with "session." or is username, passwd
        // or logintype are stored, as strings; e.g. an extracted session.token is saved while an
        // orderNo is not.
        if (config.getBooleanValue("session")) {
            for (Map.Entry<String, Object> entry : vars.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue() != null && !(entry.getValue() instanceof byte[])
                        && (key.startsWith("session.") || key.equals("username") || key.equals("passwd")
                        || key.equals("logintype"))) {
                    session.put(key, entry.getValue().toString());
                }
            }
            session.put("haveLoginedOnce", "true");
            session.setValid(true);
        }
        // With a result list, only the named keys present in vars are returned, in list order, and
        // these may come from the session or params as well as from steps; names with no value are
        // left out rather than returned as null.
        JSONArray names = config.getJSONArray("result");
        if (names != null) {
            Map<String, Object> picked = new LinkedHashMap<String, Object>();
            for (int i = 0; i < names.size(); i++) {
                String key = names.getString(i);
                if (vars.containsKey(key)) {
                    picked.put(key, vars.get(key));
                }
            }
            return picked;
        }
        return out;
    }

    private static StepFailure failure(int code, String msg, Map<String, Object> values) {
        // An ErrorMsg already in the values is kept, and an empty message, as on cancel, adds
        // none.
        if (!TextUtils.isEmpty(msg) && !values.containsKey("ErrorMsg")) {
            values.put("ErrorMsg", msg);
        }
        return new StepFailure(code, msg, values);
    }

    /** Opens the form the step describes and waits for what it returns. */
    private Map<String, Object> runForm(JSONObject step, int ruleId, Map<String, Object> vars,
                                        Map<String, Object> out) throws Exception {
        JSONArray ask = step.getJSONArray("ask");
        if (ask != null) {
            boolean filled = true;
            for (int i = 0; i < ask.size(); i++) {
                // The loop checks every name; a single missing or empty one is enough to open the
                // form.
                filled &= !TextUtils.isEmpty(str(vars.get(ask.getString(i))));
            }
            if (filled) {
                return new HashMap<String, Object>();
            }
        }
        FormResult result = FormResult.create();
        HashMap<String, Object> extra = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : vars.entrySet()) {
            // Only string values are passed, never the password; byte arrays from image steps and
            // other non-string values stay behind.
            if (entry.getValue() instanceof String && !entry.getKey().equals("passwd")) {
                extra.put(entry.getKey(), entry.getValue());
            }
        }
        Class<?> screen = step.getBooleanValue("login") ? HotelLoginActivity.class : BaseFormActivity.class;
        Intent intent = new Intent(context, screen);
        intent.putExtra(BaseFormActivity.EXTRA_CONFIG, step.getJSONObject("form").toJSONString());
        intent.putExtra(BaseFormActivity.EXTRA_TYPE, ruleId);
        intent.putExtra(BaseFormActivity.EXTRA_PARAMS, extra);
        intent.putExtra(BaseFormActivity.EXTRA_RESULT, result.id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final Intent start = intent;
        // The screen is started on the main thread while this worker thread blocks in await below.
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(start);
            }
        });
        // A timeout (await returns false), a closed form or a cancelled task all end the action
        // with STAT_CANCELED, i.e. 200.
        if (!result.await(WebHackerConfigs.FORM_WAIT) || result.canceled || isCancelled()) {
            throw failure(STAT_CANCELED, "", out);
        }
        // A form that returns no data adds nothing to vars, and the step still counts as done.
        return result.data == null ? new HashMap<String, Object>() : new HashMap<String, Object>(result.data);
    }

    /** Sends one request of the rule and reads the values it names from the answer. */
    private Map<String, Object> request(JSONObject step, Map<String, Object> vars, SessionStore session,
                                        Map<String, Object> out) throws Exception {
        // Defaults to GET; the method is upper-cased, so "post" in a rule works.
        String method = step.getString("method") == null ? "GET" : step.getString("method").toUpperCase();
        StringBuilder query = new StringBuilder();
        JSONObject stepParams = step.getJSONObject("params");
        JSONObject json = new JSONObject();
        if (stepParams != null) {
            for (Map.Entry<String, Object> entry : stepParams.entrySet()) {
                // Each param value is filled from vars and used twice, in the JSON object for json
                // bodies and in the URL-encoded query; e.g. {"u": "${username}"} with username "a
                // b" gives u=a+b.
                String value = fill(String.valueOf(entry.getValue()), vars);
                json.put(entry.getKey(), value);
                query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        String url = fill(step.getString("url"), vars);
        if (method.equals("GET") && query.length() > 0) {
            // GET params are appended with "?", or with "&" when the URL already has a query.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(WebHackerConfigs.TIMEOUT);
        conn.setReadTimeout(WebHackerConfigs.TIMEOUT);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod(method);
        conn.setRequestProperty("User-Agent", WebHackerConfigs.USER_AGENT);
        String cookie = session.get("cookie");
        if (!TextUtils.isEmpty(cookie)) {
            conn.setRequestProperty("Cookie", cookie);
        }
        JSONObject headers = step.getJSONObject("headers");
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // setRequestProperty replaces an earlier value, so a step header named Cookie or
                // User-Agent overrides the defaults set above.
                conn.setRequestProperty(entry.getKey(), fill(String.valueOf(entry.getValue()), vars));
            }
        }
        int code;
        byte[] bytes;
        try {
            // For any method but GET the params go in the body, as JSON or as the form query, and
            // are not added to the URL.
            if (!method.equals("GET")) {
                boolean asJson = step.getBooleanValue("json");
                byte[] body = (asJson ? json.toJSONString() : query.toString()).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", asJson ? "application/json; charset=utf-8"
                        : "application/x-www-form-urlencoded; charset=utf-8");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body);
                } finally {
                    os.close();
                }
            }
            code = conn.getResponseCode();
            // Status 400 and above reads the error stream, so a failed answer's body can still be
            // checked; readAll turns a null stream into empty bytes.
            bytes = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            // Cookies are kept even from error answers, before the step is checked.
            keepCookies(conn, session);
        } finally {
            conn.disconnect();
        }

        Map<String, Object> got = new LinkedHashMap<String, Object>();
        if ("image".equals(step.getString("type"))) {
            // The raw bytes are stored under save, or under vcodeImage when save is absent, and
            // the body is still parsed as text below.
            got.put(step.getString("save") == null ? "vcodeImage" : step.getString("save"), bytes);
        }
        // The body is always decoded as UTF-8 for regex specs; when it is not JSON, body stays
        // null and path specs yield null.
        String text = new String(bytes, "UTF-8");
        Object body = null;
        try {
            body = JSON.parse(text);
        } catch (RuntimeException ignored) {
            // not JSON: only regex specs apply
        }
        JSONObject check = step.getJSONObject("check");
        if (check != null) {
            String value = lookup(check.getString("field"), body, text, conn, vars);
            // TextUtils.equals treats two nulls as equal, so a missing field passes only when the
            // check has no equals value either.
            if (!TextUtils.equals(value, check.getString("equals"))) {
                Map<String, Object> failed = new LinkedHashMap<String, Object>(out);
                // Only the expired value, when the rule gives one, invalidates the session and
                // asks the caller to log in again; any other mismatch is a plain failure.
                if (check.getString("expired") != null && TextUtils.equals(value, check.getString("expired"))) {
                    session.setValid(false);
                    failed.put("ErrorAction", "Login");
                }
                String msg = lookup(check.getString("message"), body, text, conn, vars);
                throw failure(STAT_FAIL, TextUtils.isEmpty(msg) ? "酒店官网返回失败~" : msg, failed);
            }
        } else if (code >= 400) {
            throw failure(STAT_FAIL, "酒店官网请求失败(" + code + ")~", new LinkedHashMap<String, Object>(out));
        }
        JSONObject extract = step.getJSONObject("extract");
        if (extract != null) {
            for (Map.Entry<String, Object> entry : extract.entrySet()) {
                // Every named spec is stored, even when it finds nothing, so a later template sees
                // "" rather than an earlier value.
                got.put(entry.getKey(), lookup(String.valueOf(entry.getValue()), body, text, conn, vars));
            }
        }
        return got;
    }

    /** The value a spec names in an answer: "re:regex", "header:Name", "=text" or a JSON path. */
    private static String lookup(String spec, Object body, String text, HttpURLConnection conn, Map<String, Object> vars) {
        if (spec == null) {
            return null;
        }
        if (spec.startsWith("re:")) {
            Matcher matcher = Pattern.compile(spec.substring(3)).matcher(text);
            // Returns group 1 when the pattern has a group, else the whole match, and "" when
            // nothing matches; e.g. re:id=(\d+) on "id=42" gives 42.
            return matcher.find() ? (matcher.groupCount() > 0 ? matcher.group(1) : matcher.group()) : "";
        }
        if (spec.startsWith("header:")) {
            return conn.getHeaderField(spec.substring(7));
        }
        if (spec.startsWith("=")) {
            // "=" gives the filled template, so a rule can build a value from earlier ones, e.g.
            // "=${a}-${b}".
            return fill(spec.substring(1), vars);
        }
        Object node = body;
        // Parts walk objects by key and arrays by index; e.g. data.list.0.no on
        // {"data":{"list":[{"no":7}]}} gives "7", while an index past the end or a step into a
        // plain value gives null.
        for (String part : spec.split("\\.")) {
            if (node instanceof JSONObject) {
                node = ((JSONObject) node).get(part);
            } else if (node instanceof JSONArray && part.matches("\\d+") && Integer.parseInt(part) < ((JSONArray) node).size()) {
                node = ((JSONArray) node).get(Integer.parseInt(part));
            } else {
                return null;
            }
        }
        return node == null ? null : node.toString();
    }

    /** The template with each ${name} replaced by that value ("" when it has none). */
    static String fill(String template, Map<String, Object> vars) {
        if (template == null) {
            return "";
        }
        // An unknown name, a null or a byte array becomes "", e.g. "id=${x}" with no x gives
        // "id="; quoteReplacement keeps $ and \ in values literal.
        Matcher matcher = Pattern.compile("\\$\\{([^}]+)\\}").matcher(template);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, Matcher.quoteReplacement(str(vars.get(matcher.group(1)))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    private static String str(Object value) {
        // Byte arrays count as empty, so image data never ends up in URLs, headers or filled text.
        return value == null || value instanceof byte[] ? "" : value.toString();
    }

    /** Adds the cookies the answer sets to the session's "cookie" header text. */
    private static void keepCookies(HttpURLConnection conn, SessionStore session) {
        // Header names are compared ignoring case; the entry with a null key is skipped because
        // equalsIgnoreCase(null) is false.
        List<String> setCookies = new ArrayList<String>();
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                setCookies.addAll(header.getValue());
            }
        }
        if (setCookies.isEmpty()) {
            return;
        }
        Map<String, String> cookies = new LinkedHashMap<String, String>();
        String stored = session.get("cookie");
        if (!TextUtils.isEmpty(stored)) {
            // The stored header text is split back into name=value pairs; a pair with no name
            // before "=" is dropped.
            for (String pair : stored.split(";\\s*")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        for (String header : setCookies) {
            // Only the name=value before the first ";" is kept, so attributes such as Path are
            // dropped; a new value replaces the stored one of the same name and keeps its place,
            // e.g. stored "a=1; b=2" and "b=3; Path=/" give "a=1; b=3".
            String pair = header.split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            sb.append(sb.length() > 0 ? "; " : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        session.put("cookie", sb.toString());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            // A connection with no body stream yields empty bytes instead of an error.
            return new byte[0];
        }
        try {
            return ListUtils.readBytes(in);
        } finally {
            // Closed even when reading fails, so the stream is always released.
            in.close();
        }
    }
}
