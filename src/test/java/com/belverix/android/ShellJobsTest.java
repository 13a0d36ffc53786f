package com.belverix.android;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.ad.AdRepository;
import com.belverix.android.ad.DownLoadService;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.MainActivity;
import com.belverix.android.ui.UserCenterFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.m7.imkfsdk.chat.ChatActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell's start (ads, operation record), its bottom navigation and its update check, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void loggedOut() {
        AppPreferences.getInstance().clear();
    }

    /** Launches MainActivity and lets the 2 s splash pass. */
    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return controller;
    }

    /** Runs the main looper until done holds (worker threads talk to the stand-in meanwhile), at most 10 s. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, done.getAsBoolean());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startFetchesAdsAndShowsThemOnTheNextStartWithSkipCountdown() throws Exception {
        final int recordsBefore = StandInServer.operationRecords().size();
        final AdRepository ads = new AdRepository(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> first = launch();
        assertEquals(View.GONE, first.get().findViewById(R.id.ad_layout).getVisibility());
        waitFor("GetCarouselImage ads saved", () -> ads.getAll().size() == 2);
        waitFor("AddAppOperationRecord TypeID 1", () -> {
            List<Map<String, String>> records = new ArrayList<>(StandInServer.operationRecords());
            return records.subList(recordsBefore, records.size()).stream()
                    .anyMatch(r -> "1".equals(r.get("TypeID")) && "Android".equals(r.get("OS")));
        });
        first.pause().stop().destroy();

        MainActivity second = launch().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ad_layout).getVisibility());
        assertTrue(text(second, R.id.countdown), text(second, R.id.countdown).matches("Skip [1-5]"));
        assertEquals("http://m.hotel.example/Activity/SaleApp/sale.html", second.findViewById(R.id.ad_img).getTag());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals("http://m.hotel.example/Activity/points.html", second.findViewById(R.id.ad_img).getTag());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, second.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void bottomNavigationOpensPreferentialTravelAndUserCenter() throws Exception {
        final MainActivity main = launch().get();
        String preferential = main.getString(R.string.server_url) + main.getString(R.string.preferential_url);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the start
        }

        main.findViewById(R.id.nav_preferential).performClick();
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(preferential, content.getStringExtra("url"));
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, content).setup().get();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = ShellStartTest.find(page.getWindow().getDecorView(), BridgeWebView.class);
        assertEquals(preferential, shadowOf(web).getLastLoadedUrl());

        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.nav_travel).performClick();
        waitFor("chat opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10027718", chat.getStringExtra("PeerId"));

        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.nav_user_center).performClick();
        ShadowLooper.idleMainLooper();
        UserCenterFragment userCenter = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) {
                userCenter = (UserCenterFragment) f;
            }
        }
        assertTrue(userCenter != null && userCenter.isVisible());
        assertEquals(3, main.getSelectedTabIndex());
    }

    @Test
    public void newerVersionShowsUpdateDialogForcedOneCannotBeDismissedAcceptingStartsDownload() throws Exception {
        launch();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(optional.isShowing());

        StandInServer.newestVersion().put("Android_Force", "true");
        try {
            MainActivity main = launch().get();
            waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() != optional);
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            forced.onBackPressed();
            assertTrue(forced.isShowing());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
            assertEquals("1.1.0", download.getStringExtra("latestVersion"));
        } finally {
            StandInServer.newestVersion().put("Android_Force", "false");
        }
    }
}
