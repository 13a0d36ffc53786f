package com.belverix.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.app.AppPreferences;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.LoginActivity;
import com.belverix.android.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user center, reached from the shell's start by tapping its tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https stand-in and client use the JDK's TLS, which Conscrypt's EC parameters break
public class UserCenterTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        // Runs before each test so that values the other test put do not carry over into this one.
        AppPreferences.getInstance().clear();
    }

    /** Starts the shell, waits out the splash and taps the user center tab. */
    private static MainActivity openUserCenter() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 2500 ms of looper time passes the splash, the same wait ShellStartTest uses before the
        // tabs are usable.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        tap(a, R.id.nav_user_center);
        ShadowActivity shadow = shadowOf(a);
        // Each getNextStartedActivity call pops one intent, so the empty loop empties the queue;
        // later calls then see only intents started by the test's own taps.
        while (shadow.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        return a;
    }

    private static void tap(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs what the click handler posted, such as visibility changes, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(MainActivity a, int id) {
        // The cast assumes the id names a TextView; any other view throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOffersLogin() {
        MainActivity a = openUserCenter();
        // isShown also checks ancestors, so a view inside a hidden parent counts as not shown.
        assertTrue(a.findViewById(R.id.login_layout).isShown());
        assertFalse(a.findViewById(R.id.user_info_layout).isShown());
        assertFalse(a.findViewById(R.id.logout).isShown());

        tap(a, R.id.login);
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // An activity started through a support Fragment carries the fragment's index in the upper
        // 16 bits of the request code; masking with 0xffff leaves the 1000 that was asked for.
        assertEquals(1000, login.requestCode & 0xffff);
    }

    @Test
    public void loggedInRefreshesOpensPagesDialsAndLogsOut() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance();
        // Seeded before openUserCenter so that the user center finds a logged-in customer when it
        // first reads the preferences.
        prefs.put("CustomerId", 1001);
        prefs.put("CustomerName", "Old name");
        prefs.put("MainCardNO", "0000");
        MainActivity a = openUserCenter();
        assertFalse(a.findViewById(R.id.login_layout).isShown());
        assertTrue(a.findViewById(R.id.logout).isShown());
        Poll.until("GetCustomerByCustomerID refresh", () -> "Li Ming".equals(text(a, R.id.username)));
        // The number differs from the seeded "0000", so the card line also comes from the refresh;
        // its level and number are joined by a full-width colon.
        assertEquals("Silver card：8800100001", text(a, R.id.user_card_no));

        tap(a, R.id.my_point);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(a.getString(R.string.server_url) + a.getString(R.string.point_url), page.getStringExtra("url"));

        // Registers a fake activity for ACTION_DIAL in Robolectric's package manager so that a
        // dial intent has something to resolve to.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        tap(a, R.id.tel);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + a.getString(R.string.tel)), dial.getData());

        // Count of operation records of type 3 before logging out; the final poll expects exactly
        // one more.
        long before = Poll.records(3);
        tap(a, R.id.logout);
        // Logging out first asks through an AlertDialog with the confirm_logout message; its
        // positive button confirms.
        confirmDialog(a.getString(R.string.confirm_logout)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, prefs.getInt("CustomerId"));
        assertEquals("", prefs.getString("CustomerName"));
        // Visibility is compared directly rather than through isShown, which would also depend on
        // the parents.
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.logout).getVisibility());
        Poll.until("operation record 3", () -> Poll.records(3) == before + 1);
    }

    /**
     * Scans the dialogs shown so far from newest to oldest and returns the first one that is still
     * showing, is an AlertDialog and has the given message text; otherwise it fails with that
     * message.
     */
    private static AlertDialog confirmDialog(String message) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                TextView view = shown.get(i).findViewById(android.R.id.message);
                if (view != null && message.equals(view.getText().toString())) {
                    return (AlertDialog) shown.get(i);
                }
            }
        }
        throw new AssertionError("no dialog saying " + message);
    }
}
