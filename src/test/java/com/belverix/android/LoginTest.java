/*
 * Drives LoginActivity under Robolectric against StandInServer by typing into its fields, tapping
 * its buttons and polling the main looper until replies from worker threads arrive. startServer
 * swaps the member-service handler once for the class, and loggedOut empties AppPreferences before
 * each test so no earlier login shows up in the assertions. The password test must end with result
 * 2000, the customer fields stored and exactly one new TypeID 2 operation record. The SMS test
 * must end with 2001 and the launch url handed back.
 */
package com.belverix.android;

import android.content.Intent;
import android.widget.TextView;

import com.belverix.android.app.AppPreferences;
import com.belverix.android.ui.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoginActivity against the stand-in: password login (SOAP Login) and SMS quick login (SendVerifySMS, QuickLogin). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https stand-in and client use the JDK's TLS, which Conscrypt's EC parameters break
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // The member service takes logins over HTTPS only; its other callers keep plain HTTP.
        StandInServer.http().removeContext("/Mem.svc/Mem");
        StandInServer.http().createContext("/Mem.svc/Mem", ex -> {
            // A Host header beginning with this name gets 403 with no body, since -1 tells
            // sendResponseHeaders there is none. Every other host falls through to the shared SOAP
            // handler.
            if (ex.getRequestHeaders().getFirst("Host").startsWith("mapi.hotel-app.example")) {
                ex.sendResponseHeaders(403, -1);
                ex.close();
            } else {
                StandInServer.soap(ex);
            }
        });
    }

    @Before
    public void loggedOut() {
        // Preferences survive between tests in one run, so without this a CustomerId from one
        // login could satisfy the other test's checks.
        AppPreferences.getInstance().clear();
    }

    private static String text(LoginActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(LoginActivity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void tap(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click posted to the main thread, such as a validation toast or the start
        // of a request, before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    private static void awaitToast(String message) throws Exception {
        // Only the latest toast is compared. The wait ends as soon as this text replaces the
        // previous message, for example the empty-password one shown before it.
        Poll.until("toast " + message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opened as the user center's login button opens it (no extras): a right login answers 2000. */
    @Test
    public void passwordLogin() throws Exception {
        // Without extras this exercises the launch that has no return url.
        Intent fromUserCenter = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, fromUserCenter).setup().get();
        long before = Poll.records(2);

        // Both fields are empty, so the username message must come first. The password message
        // shows only after a username is typed, and both appear right after the looper idles.
        tap(a, R.id.login);
        assertEquals(a.getString(R.string.error_username_null), ShadowToast.getTextOfLatestToast());
        type(a, R.id.username, "demo");
        tap(a, R.id.login);
        assertEquals(a.getString(R.string.error_password_null), ShadowToast.getTextOfLatestToast());

        // The SOAP call runs on a worker thread, so the server's error text is awaited rather than
        // read at once. The activity must still be open afterwards.
        type(a, R.id.password, "wrong-pass");
        tap(a, R.id.login);
        awaitToast("Wrong user name or password");
        assertFalse(a.isFinishing());

        type(a, R.id.password, "demo1234");
        tap(a, R.id.login);
        // isFinishing becomes true once a successful login calls finish. Only then are the result
        // code and stored fields meaningful.
        Poll.until("login finishes", a::isFinishing);
        assertEquals(2000, shadowOf(a).getResultCode());
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals(1001, prefs.getInt("CustomerId"));
        assertEquals("Li Ming", prefs.getString("CustomerName"));
        assertEquals("8800100001", prefs.getString("MainCardNO"));
        assertEquals(2, prefs.getInt("MainCardTypeId"));
        assertEquals("500101", prefs.getString("MainAvailableCardID"));
        // The record is polled separately because it can arrive after the activity has already
        // finished.
        Poll.until("operation record 2", () -> Poll.records(2) == before + 1);
    }

    /** Opened as the page's goToLogin opens it (with the return url): a right quick login answers 2001 with it. */
    @Test
    public void smsQuickLogin() throws Exception {
        Intent fromPage = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("url", "http://m.hotel.example/member/index");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, fromPage).setup().get();
        // Switching tabs must show the quick-login layout before its fields are used.
        tap(a, R.id.tab_quick_login);
        assertTrue(a.findViewById(R.id.quick_login_layout).isShown());

        type(a, R.id.phone_num, "12800138000");
        // The test expects this number to be refused. The button stays enabled, so no countdown
        // started and no code was requested.
        tap(a, R.id.get_verify_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.get_verify_code).isEnabled());
        // isValidPhone is static and is checked directly for two more prefixes the form must
        // accept.
        assertTrue(LoginActivity.isValidPhone("14700147000") && LoginActivity.isValidPhone("16600166000"));

        String phone = "15900159000";
        type(a, R.id.phone_num, phone);
        tap(a, R.id.get_verify_code);
        // Seeing a code stored for this phone proves the send request reached the server.
        Poll.until("SMS code issued", () -> StandInServer.lastCode(phone) != null);
        assertFalse(a.findViewById(R.id.get_verify_code).isEnabled());
        // Virtual time is advanced by 10 seconds, and the label then reads the retry text with 50
        // left, so the countdown starts at 60 and drops one per second.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(a.getString(R.string.retry_get_verify_code, 50), text(a, R.id.get_verify_code));
        // Another 51 seconds (61 in total) passes the end of the 60-second countdown, so the
        // button is enabled again with its original text.
        ShadowLooper.idleMainLooper(51, TimeUnit.SECONDS);
        assertTrue(a.findViewById(R.id.get_verify_code).isEnabled());
        assertEquals(a.getString(R.string.get_verify_code), text(a, R.id.get_verify_code));

        // Enters the code the server issued for this phone, so the quick login can only succeed
        // with a code it knows.
        type(a, R.id.verify_code, StandInServer.lastCode(phone));
        tap(a, R.id.quick_login);
        Poll.until("quick login finishes", a::isFinishing);
        ShadowActivity shadow = shadowOf(a);
        assertEquals(2001, shadow.getResultCode());
        assertEquals("http://m.hotel.example/member/index", shadow.getResultIntent().getStringExtra("url"));
        assertEquals(1002, AppPreferences.getInstance().getInt("CustomerId"));
        assertEquals("Wang Fang", AppPreferences.getInstance().getString("CustomerName"));
    }
}
