/*
 * Exercises ActionTask, which runs a named action ("refresh", "login", "create_order", ...) of a
 * rule chosen by a RuleCodec-encoded name or a numeric id, against StandInServer under
 * Robolectric. Each task reports once through a JsResponseCallback with a result map, a stat (1
 * for the successes here, 0 for the failures) and a message. The run helper and the login-form
 * test pump the main looper until that callback fires. Within a test, state carries over through
 * SessionStore, which a successful login fills, and through RuleCodec's name table and
 * RuleRepository's preferences, which the third test rewrites to add rule 7.
 */
package com.selvavik.hotel.webhacker;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selvavik.hotel.webhacker.view.HotelLoginActivity;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chain-site rules from the app server's stand-in, run by ActionTask against the chain-site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** What the JsResponseCallback got: result, stat, message. */
    static Object[] run(ActionTask task) throws InterruptedException {
        // The AtomicReference lets the callback publish its result to the polling loop below,
        // whichever thread it runs on.
        final AtomicReference<Object[]> got = new AtomicReference<Object[]>();
        task.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                got.set(new Object[]{result, stat, msg});
            }
        });
        TaskManager.execute(task);
        // Waits up to 1000 rounds of 10 ms (about ten seconds), idling the main looper each round
        // so callbacks posted there can run. If no result arrives, the assertNotNull fails with
        // "no result".
        for (int i = 0; i < 1000 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no result", got.get());
        return got.get();
    }

    static ActionTask login(String password) {
        // A "refresh" action on the rule that "rujia" encodes to, which the test below shows is
        // "rule_1". The credentials go in as the parameters username and passwd.
        ActionTask task = ActionTask.create(RuntimeEnvironment.getApplication(), "refresh", RuleCodec.encode("rujia"));
        task.putParam("username", "13800000001");
        task.putParam("passwd", password);
        return task;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loginStoresTheBrandSessionAndOrdersRunOnIt() throws Exception {
        // A wrong password ends with stat 0 and the chain's error message, and the rujia session
        // stays invalid.
        Object[] wrong = run(login("not-it"));
        assertEquals(0, wrong[1]);
        assertEquals("账号或密码错误", wrong[2]);
        assertEquals(1, RuleCodec.decode("rujia"));
        assertEquals("rule_1", RuleCodec.encode("rujia"));
        // This object is fetched before the good login and checked again after it, so it must
        // reflect what the later task writes.
        SessionStore session = SessionStore.getSession(RuntimeEnvironment.getApplication(), RuleCodec.encode("rujia"));
        assertFalse(session.isValid(null));

        // A correct password gives stat 1. The result map carries session.* values, and the
        // session keeps those values together with the username that was passed in.
        Object[] ok = run(login("rj123456"));
        assertEquals(1, ok[1]);
        assertEquals("3250", ((Map<String, Object>) ok[0]).get("session.userpoint"));
        assertTrue(session.isValid(null));
        assertEquals("RJ6000001", session.get("session.cardno"));
        assertEquals("13800000001", session.get("username"));

        // create_order on the same rule returns the new order's id under order_id, with an RJ
        // prefix.
        ActionTask create = ActionTask.create(RuntimeEnvironment.getApplication(), "create_order", RuleCodec.encode("rujia"));
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("hotelid", "1001");
        order.put("checkin", "2016-05-01");
        order.put("checkout", "2016-05-02");
        order.put("guestname", "张三");
        create.setParams(order);
        Object[] created = run(create);
        assertEquals(1, created[1]);
        String orderId = (String) ((Map<String, Object>) created[0]).get("order_id");
        assertTrue(orderId.startsWith("RJ"));

        // A rule can also be chosen by its plain id; 1 is the rule that "rujia" encodes to.
        ActionTask cancel = ActionTask.create(RuntimeEnvironment.getApplication(), "cancel_order", 1);
        cancel.putParam("order_id", orderId);
        Object[] canceled = run(cancel);
        assertEquals(1, canceled[1]);
        assertEquals("已取消", ((Map<String, Object>) canceled[0]).get("order_status_desc"));

        ActionTask query = ActionTask.create(RuntimeEnvironment.getApplication(), "query_order", 1);
        // A fixed order id with a checked-in status, independent of the order just cancelled.
        query.putParam("order_id", "RJ20160401001");
        Object[] queried = run(query);
        assertEquals(1, queried[1]);
        assertEquals("已入住", ((Map<String, Object>) queried[0]).get("order_status_desc"));

        // A name with no entry in RuleCodec's table gives no rule to run, so the action ends with
        // stat 0.
        Object[] unknown = run(ActionTask.create(RuntimeEnvironment.getApplication(), "create_order", RuleCodec.encode("nosuchbrand")));
        assertEquals(0, unknown[1]);
    }

    /** The "login" action opens the chain's login form; its submit logs in, and the action ends with the session values. */
    @Test
    @SuppressWarnings("unchecked")
    public void loginActionRunsTheLoginForm() throws Exception {
        final AtomicReference<Object[]> got = new AtomicReference<Object[]>();
        ActionTask task = ActionTask.create(RuntimeEnvironment.getApplication(), "login", RuleCodec.encode("rujia"));
        task.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                got.set(new Object[]{result, stat, msg});
            }
        });
        // Unlike run, this loop waits for the action to start an activity, because the action
        // cannot end until its form is submitted.
        TaskManager.execute(task);
        Intent form = null;
        for (int i = 0; i < 1000 && form == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands out the next Intent Robolectric recorded as started, or
            // null while there is none.
            form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertNotNull("no form opened", form);
        assertEquals(HotelLoginActivity.class.getName(), form.getComponent().getClassName());
        // The form is built from the captured Intent so its extras reach the activity.
        ActivityController<HotelLoginActivity> controller = Robolectric.buildActivity(HotelLoginActivity.class, form).setup();
        HotelLoginActivity activity = controller.get();
        ViewGroup fields = (ViewGroup) activity.findViewById(com.belverix.android.R.id.form_fields);
        assertEquals(2, fields.getChildCount());
        // Each of the two rows has its EditText at child index 1: the user name in the first row,
        // the password in the second.
        EditText user = (EditText) ((ViewGroup) fields.getChildAt(0)).getChildAt(1);
        EditText pass = (EditText) ((ViewGroup) fields.getChildAt(1)).getChildAt(1);
        user.setText("13800000001");
        pass.setText("rj123456");
        View submit = activity.findViewById(com.belverix.android.R.id.form_submit);
        // Submitting the form lets the pending action finish with stat 1 and the session values,
        // and it finishes the form activity.
        submit.performClick();
        for (int i = 0; i < 1000 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("the login action did not end", got.get());
        assertEquals(1, got.get()[1]);
        assertEquals("RJ6000001", ((Map<String, Object>) got.get()[0]).get("session.cardno"));
        assertTrue(activity.isFinishing());
    }

    /**
     * RuleCodec on names, ids and session keys of its own table, and a rule of the test's own (id 7) whose
     * extraction specs and check run on the chain site's answers.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void ruleCodecAndExtractionSpecsOnTheirOwnInputs() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        RuleRepository repository = RuleRepository.getInstance(app);
        // Waits up to 30 seconds for any thread named "rules", so that its work is done before
        // load() is asserted and the preferences are changed below.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ("rules".equals(t.getName())) {
                t.join(30000);
            }
        }
        assertTrue(repository.load());
        // The repository keeps the preferences of the application it was first made with (one per test here).
        java.lang.reflect.Field stored = RuleRepository.class.getDeclaredField("prefs");
        stored.setAccessible(true);
        Map<String, Integer> names = new HashMap<String, Integer>();
        names.put("rujia", 1);
        names.put("testchain", 7);
        // Registers "testchain" as id 7 next to "rujia" as 1 in RuleCodec's name table.
        RuleCodec.storeNames(names);
        // decode trims spaces and accepts "rule_N", a bare number or a known name. Anything else,
        // and null, gives 0.
        assertEquals(7, RuleCodec.decode(" rule_7 "));
        assertEquals(7, RuleCodec.decode("7"));
        assertEquals(0, RuleCodec.decode("nosuch"));
        assertEquals(0, RuleCodec.decode(null));
        // encode maps a known name to "rule_" plus its id and keeps a string that already starts
        // with "rule_", even with no such rule. Null becomes "rule_".
        assertEquals("rule_7", RuleCodec.encode("testchain"));
        assertEquals("rule_7", RuleCodec.encode("rule_7"));
        assertEquals("rule_nosuch", RuleCodec.encode("rule_nosuch"));
        assertEquals("rule_", RuleCodec.encode(null));

        // The member step checks code equals "0", uses msg as the failure message and treats code
        // "401" as an expired login. Its extract map shows each spec form: a dotted JSON path;
        // "re:" with a regex, taking group 1 or else the whole match; "header:" for a response
        // header; "=" with ${} placeholders from the params, where unknown ones become empty; and
        // a path that runs out, which still yields the key with a null value.
        String member = "{\"url\": \"http://club.hotelchain.example/club/api/member\","
                + " \"check\": {\"field\": \"code\", \"equals\": \"0\", \"message\": \"msg\", \"expired\": \"401\"},"
                + " \"extract\": {\"card\": \"data.cardNo\", \"level\": \"re:\\\"level\\\":\\\"([^\\\"]+)\\\"\","
                + " \"whole\": \"re:RJ\\\\d+\", \"type\": \"header:Content-Type\", \"echo\": \"=${who}:${none}\","
                + " \"missing\": \"data.nothing.deeper\"}}";
        // login_member first posts the credentials to the login URL, then runs the same member
        // step. In this test the lone member action is answered as expired, while login_member
        // succeeds.
        String login = "{\"url\": \"http://club.hotelchain.example/club/api/login\", \"method\": \"POST\","
                + " \"params\": {\"account\": \"13800000001\", \"password\": \"rj123456\"},"
                + " \"check\": {\"field\": \"code\", \"equals\": \"0\", \"message\": \"msg\"}}";
        ((android.content.SharedPreferences) stored.get(repository)).edit()
                .putString("rule_7", "{\"id\": 7, \"keys\": [\"testchain\"], \"actions\": {"
                        + "\"member\": {\"steps\": [" + member + "]},"
                        + "\"login_member\": {\"steps\": [" + login + ", " + member + "]}}}").commit();
        SessionStore session = SessionStore.getSession(app, RuleCodec.encode("7"));
        // The session starts valid so the test can see the expired answer clear it.
        session.setValid(true);

        // The action names its rule as "testchain", not encoded. The expired check gives stat 0, a
        // fixed message, ErrorAction "Login" in the result, and an invalid session.
        Object[] expired = run(ActionTask.create(app, "member", "testchain"));
        assertEquals(0, expired[1]);
        assertEquals("登录已失效，请重新登录", expired[2]);
        assertEquals("Login", ((Map<String, Object>) expired[0]).get("ErrorAction"));
        assertFalse(session.isValid(null));

        ActionTask task = ActionTask.create(app, "login_member", "testchain");
        // who fills the ${who} placeholder of the echo spec, giving "me:".
        task.putParam("who", "me");
        Object[] ok = run(task);
        assertEquals(1, ok[1]);
        Map<String, Object> got = (Map<String, Object>) ok[0];
        assertEquals("RJ6000001", got.get("card"));
        assertEquals("金卡会员", got.get("level"));
        assertEquals("RJ6000001", got.get("whole"));
        assertEquals("application/json; charset=utf-8", got.get("type"));
        assertEquals("me:", got.get("echo"));
        assertTrue(got.containsKey("missing"));
        assertEquals(null, got.get("missing"));
    }
}
