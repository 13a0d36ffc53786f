/*
 * Launches MainActivity under Robolectric against StandInServer and checks its start-up jobs, its
 * bottom navigation and its update flow. launch runs setup and advances the main looper past the
 * splash. waitFor alternates sleeping with idling the looper so replies from worker threads get
 * delivered. The update tests press dialog buttons, start DownLoadService by hand and, with the
 * LegacyStorageDownloadRequest shadow, send download-complete broadcasts to see which archives
 * reach the installer. The server is shared by the whole class, so the one test that makes the
 * update forced restores the flag in a finally block.
 */
package com.belverix.android;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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
        // Clears stored login state so every launch starts logged out.
        AppPreferences.getInstance().clear();
    }

    /** Launches MainActivity and lets the 2 s splash pass. */
    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 2500 ms covers the 2 s splash with a margin. Every task due within that virtual time
        // runs.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        return controller;
    }

    /** Runs the main looper until done holds (worker threads talk to the stand-in meanwhile), at most 10 s. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. The condition is read once more after the loop
        // so the assertion reports what was awaited.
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
        // The server's list is shared across tests, so only records added after this index count
        // for this launch.
        final int recordsBefore = StandInServer.operationRecords().size();
        final AdRepository ads = new AdRepository(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> first = launch();
        // Nothing is cached yet on the first start, so the ad layout stays hidden.
        assertEquals(View.GONE, first.get().findViewById(R.id.ad_layout).getVisibility());
        waitFor("GetCarouselImage ads saved", () -> ads.getAll().size() == 2);
        waitFor("AddAppOperationRecord TypeID 1", () -> {
            // A snapshot copy keeps subList and the stream off a list the server thread may still
            // be appending to.
            List<Map<String, String>> records = new ArrayList<>(StandInServer.operationRecords());
            return records.subList(recordsBefore, records.size()).stream()
                    .anyMatch(r -> "1".equals(r.get("TypeID")) && "Android".equals(r.get("OS")));
        });
        // The first activity is destroyed so the second launch is a fresh start that reads the ads
        // saved by the first.
        first.pause().stop().destroy();

        MainActivity second = launch().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ad_layout).getVisibility());
        // The countdown label must read Skip followed by a single digit from 1 to 5.
        assertTrue(text(second, R.id.countdown), text(second, R.id.countdown).matches("Skip [1-5]"));
        assertEquals("http://m.hotel.example/Activity/SaleApp/sale.html", second.findViewById(R.id.ad_img).getTag());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The image tag holds the current ad's link. After 3 s the second ad has replaced the
        // first.
        assertEquals("http://m.hotel.example/Activity/points.html", second.findViewById(R.id.ad_img).getTag());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        // After 5.5 s in total the skip countdown is over and the ad layout is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void bottomNavigationOpensPreferentialTravelAndUserCenter() throws Exception {
        final MainActivity main = launch().get();
        String preferential = main.getString(R.string.server_url) + main.getString(R.string.preferential_url);
        // Each call removes one recorded start. Draining them leaves the next read for the tab's
        // own intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request of the start
        }

        main.findViewById(R.id.nav_preferential).performClick();
        Intent content = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), content.getComponent().getClassName());
        assertEquals(preferential, content.getStringExtra("url"));
        // The page is built from the recorded intent to prove its web view loads the same url.
        ContentActivity page = Robolectric.buildActivity(ContentActivity.class, content).setup().get();
        ShadowLooper.idleMainLooper();
        BridgeWebView web = ShellStartTest.find(page.getWindow().getDecorView(), BridgeWebView.class);
        assertEquals(preferential, shadowOf(web).getLastLoadedUrl());

        // Lets the previous click's posted work finish before the next tap.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.nav_travel).performClick();
        // The chat opens asynchronously, so the start is peeked without being consumed until it
        // appears.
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
        // Index 3 is the user center tab.
        assertEquals(3, main.getSelectedTabIndex());
    }

    /** Within the 2 s splash: a load_in_main link and the user center tab work, and a screen closed then runs none of the start-up step. */
    @Test
    public void linkAndTabBeforeTheSplashEndsAndLeavingWithinIt() throws Exception {
        // Three activities are created inside one splash window: one gets a load_in_main link, one
        // gets a tab tap and one is closed at once. A single 2.5 s advance then lets all three
        // splashes end together.
        ActivityController<MainActivity> linked = Robolectric.buildActivity(MainActivity.class).setup();
        String page = linked.get().getString(R.string.server_url) + "/member/index";
        linked.newIntent(new Intent(linked.get(), MainActivity.class).putExtra("load_in_main", true).putExtra("url", page));
        MainActivity tapped = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapped.findViewById(R.id.nav_user_center).performClick();
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy().get();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);

        BridgeWebView web = ShellStartTest.find(linked.get().getWindow().getDecorView(), BridgeWebView.class);
        assertTrue(web.isShown());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        boolean userCenterShown = false;
        for (Fragment f : tapped.getSupportFragmentManager().getFragments()) {
            userCenterShown |= f instanceof UserCenterFragment && f.isVisible();
        }
        assertTrue(userCenterShown);
        // The splash image is still visible on the closed screen, meaning the end-of-splash step
        // did not run after destroy.
        assertEquals(View.VISIBLE, closed.findViewById(R.id.splash_img).getVisibility());
    }

    @Test
    public void newerVersionShowsUpdateDialogForcedOneCannotBeDismissedAcceptingStartsDownload() throws Exception {
        launch();
        // A dialog appears because the server reports a newer version. The optional one shows a
        // dismiss button.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        optional.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(optional.isShowing());

        // The server's version record is shared, so the forced flag is reset in finally for later
        // tests.
        StandInServer.newestVersion().put("Android_Force", "true");
        try {
            MainActivity main = launch().get();
            // Waits for a dialog other than the optional one, which is still the latest until the
            // new start shows its own.
            waitFor("forced update dialog", () -> ShadowDialog.getLatestDialog() != optional);
            AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
            assertNotEquals(View.VISIBLE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            // Back is pressed and the forced dialog must stay showing.
            forced.onBackPressed();
            assertTrue(forced.isShowing());

            // The permission is granted beforehand so accepting starts the download service
            // directly.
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

    /**
     * The device's Request.setDestinationInExternalPublicDir: for an app below target 29 with legacy storage the framework
     * makes the directory under external storage. Robolectric's shadow refuses every non-standard directory from SDK 29
     * on, whatever the target, and resolves a type that starts with "/" outside external storage.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageDownloadRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real Request is kept so the method can return it, as the framework method does for
         * chaining.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = new File(Environment.getExternalStorageDirectory(), dirType);
            // Refuses, like the framework, when the target is 29 or higher, when storage is not
            // legacy, or when the directory neither exists nor can be made.
            if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 29
                    || !Environment.isExternalStorageLegacy() || !(dir.isDirectory() || dir.mkdirs())) {
                throw new IllegalStateException("Unable to create directory: " + dir);
            }
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }

    /** The installer the app opened since the last look, passing over other started activities. */
    static Intent installer() {
        // Each call consumes one recorded start, and anything that is not an APK is dropped. Null
        // means no installer was opened.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                return next;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = LegacyStorageDownloadRequest.class)
    public void acceptedUpdateIsQueuedInstalledOnlyWhenSignedLikeTheAppAndTheCachedApkIsInstalledOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Legacy storage and the write permission together let the shadow above accept the public
        // directory.
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch().get();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The service is built and started by hand with the intent the activity asked for, so the
        // download gets queued.
        Robolectric.buildService(DownLoadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://m.lodging.example/download/app/LodgingApp.apk", request.getUri().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "super8/apk/Super8.apk");
        assertEquals(Uri.fromFile(apk), request.getDestination());
        // Marks the download as finished successfully so the app's completion handler treats it as
        // done.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);

        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            // Real bytes are fetched so getPackageArchiveInfo can read the archive's package name
            // and version.
            Files.copy(in, apk.toPath());
        }
        PackageManager pm = app.getPackageManager();
        PackageInfo update = pm.getPackageArchiveInfo(apk.getPath(), 0);
        assertEquals(app.getPackageName() + " 1.1.0", update.packageName + " " + update.versionName);

        // Robolectric can't verify an APK's signature: the host is told each case's signer and the installed app's.
        Signature[] appKey = {new Signature("0a0b0c0d")};
        Signature[] otherKey = {new Signature("0e0f0a0b")};
        PackageInfo otherApp = new PackageInfo();
        otherApp.packageName = "com.selvavik.hotel";
        otherApp.signatures = appKey;
        update.signatures = appKey;
        // Three cases: 0 is another package with the app's key, 1 is this package while the
        // installed app has another key, and 2 matches on both. Only case 2 may open the
        // installer.
        PackageInfo[] archives = {otherApp, update, update};
        Signature[][] installedKeys = {appKey, otherKey, appKey};
        // The mutable installed info lets each case change the signature the app compares against.
        PackageInfo installed = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        // The broadcast names the queued request's id so the app links it to its own download.
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId());
        for (int i = 0; i < archives.length; i++) {
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archives[i]);
            installed.signatures = installedKeys[i];
            app.sendBroadcast(complete);
            ShadowLooper.idleMainLooper();
            assertEquals("case " + i, i == 2, installer() != null);
        }
        // The accepted version stays stored after the broadcasts.
        assertEquals("1.1.0", app.getSharedPreferences("latestVersion", Context.MODE_PRIVATE).getString("latestVer", ""));

        // The dialog count is noted so the next start can be shown to install the cached APK
        // without asking again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        Intent[] install = new Intent[1];
        waitFor("the cached APK installed on the next start", () -> install[0] != null || (install[0] = installer()) != null);
        // The APK is handed over through the app's file provider as a content URI, not as a file
        // path.
        assertEquals("content://com.belverix.android.fileprovider/apk/Super8.apk", install[0].getData().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
