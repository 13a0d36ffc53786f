/*
 * Checks the location job the way the shell starts it, then the notification-opened receiver and
 * the push service, all under Robolectric with preferences cleared before each test.
 * locateFromStart launches MainActivity and answers its last permission request with every
 * permission granted. It then builds and starts the LocationService the shell launched in
 * response, and idles the main looper so the outcome is stored. The location tests check stored
 * preferences and the localSuccess broadcast. The push tests send the opened broadcast or start
 * NotificationService, then check the activity started or the message passed to the listener.
 */
package com.belverix.android;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belverix.android.app.AppPreferences;
import com.belverix.android.location.LocationService;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.MainActivity;
import com.renrovel.pushmsg.NotificationService;
import com.renrovel.pushmsg.PushManager;
import com.renrovel.pushmsg.PushMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LocationService as the start runs it once its permissions are granted; the JPush receiver and the push service. */
@RunWith(RobolectricTestRunner.class)
public class LocationPushJobsTest {

    /**
     * The shared application records the broadcasts and started activities that the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        // Every test starts with empty preferences, so no customer and no location are stored.
        AppPreferences.getInstance().clear();
    }

    /** Starts the shell, grants what it asks for and runs the LocationService it then starts. */
    private void locateFromStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // One grant per requested permission, all of them PERMISSION_GRANTED.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        // The test creates and starts the service itself, with start id 1.
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    private boolean broadcastLocalSuccess() {
        // True if any broadcast recorded so far has the localSuccess action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("localSuccess".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fixIsStoredAndBroadcast() {
        locateFromStart();
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals("31.2304", prefs.getString("Latitude"));
        assertEquals("121.4737", prefs.getString("Longitude"));
        assertEquals("上海市", prefs.getString("City"));
        assertEquals("上海市Nanjing-Road", prefs.getString("Address"));
        assertTrue(broadcastLocalSuccess());
    }

    @Test
    public void failedFixForgetsTheStoredOne() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.putString("Latitude", "30.2570");
        prefs.putString("Longitude", "120.1620");
        prefs.putString("City", "Hangzhou");
        prefs.putInt("CustomerId", 1001);
        // Clearing this property makes the fix fail. The old value goes back in finally so later
        // tests still get a fix.
        String lat = System.clearProperty("standin.location.lat");
        try {
            locateFromStart();
        } finally {
            if (lat != null) {
                System.setProperty("standin.location.lat", lat);
            }
        }
        // A failed fix blanks the stored location and city but keeps the customer id, and no
        // localSuccess broadcast is sent.
        assertEquals("", prefs.getString("Latitude"));
        assertEquals("", prefs.getString("Longitude"));
        assertEquals("", prefs.getString("City"));
        assertEquals(1001, prefs.getInt("CustomerId"));
        assertFalse(broadcastLocalSuccess());
    }

    private Intent opened(String url) {
        // Builds the notification-opened broadcast, with a JSON extra whose url field names the
        // target.
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.TITLE", "Offer")
                .putExtra("cn.jpush.android.EXTRA", "{\"url\":\"" + url + "\"}");
    }

    @Test
    public void openedNotificationOpensItsLink() {
        // A web address opens ContentActivity with that address, flagged as coming from outside.
        app.sendBroadcast(opened("https://m.hotel.example/Activity/points.html"));
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.hotel.example/Activity/points.html", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("is_from_external", false));

        // An address with another scheme opens MainActivity instead.
        app.sendBroadcast(opened("hotel://detail/101"));
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickerIntentReachesThePushListener() {
        final List<PushMessage> received = new ArrayList<>();
        // Collects messages through a method reference. The listener is cleared in finally so it
        // does not reach other tests.
        PushManager.setListener(received::add);
        try {
            Intent push = new Intent(app, NotificationService.class).putExtra("ticker", "New offer")
                    .putExtra("title", "Summer").putExtra("message", "Rooms from 199").putExtra("taskId", 42L);
            Robolectric.buildService(NotificationService.class, push).create().startCommand(0, 1);
        } finally {
            PushManager.setListener(null);
        }
        // Exactly one message arrives, carrying the ticker, title, message and task id extras
        // unchanged.
        assertEquals(1, received.size());
        assertEquals("New offer", received.get(0).ticker);
        assertEquals("Summer", received.get(0).title);
        assertEquals("Rooms from 199", received.get(0).message);
        assertEquals(42L, received.get(0).taskId);
    }
}
