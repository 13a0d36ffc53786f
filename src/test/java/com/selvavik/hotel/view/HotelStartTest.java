/*
 * Drives the hotel app through Robolectric from launch to the main screen. The splash routes
 * either to the four-page guide or straight to MainActivity, depending on a saved version marker.
 * The main screen has a tab bar whose four radio buttons each show one container, a two-press back
 * exit, and a JavaScript bridge through which a promotion page opens the share dialog.
 * StandInServer starts once for the class. The helpers nextStarted and settle alternate real
 * sleeps with main-looper idling, so both posted delays and work finishing off the main thread
 * land before assertions.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.widget.ShareDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static com.belverix.android.ShellStartTest.collectTexts;
import static com.belverix.android.ShellStartTest.find;
import static com.belverix.android.ShellStartTest.saveScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the hotel app from its launcher: splash, the guide on a version's first run, the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotelStartTest {

    /**
     * Runs once before any test in the class, so every test's requests have StandInServer to
     * reach; nothing here stops it.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /** The activity the app starts next, waiting (bounded) for the splash's delay and the stand-in's answers. */
    static Intent nextStarted() throws Exception {
        // Polls at most 100 rounds, each advancing the main looper's clock by 100 ms and sleeping
        // 50 ms of real time: up to about 10 s of looper time and 5 s of wall time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // getNextStartedActivity consumes the recorded intent, so a later call will not return
            // it again.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Null means nothing started within the window; callers that call getComponent on it then
        // fail.
        return null;
    }

    /**
     * Always waits the full 30 rounds, 50 ms sleep then 100 ms of looper time each (about 1.5 s
     * wall, 3 s looper), so results posted from other threads are run.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void launcherRunsGuideThenOpensSearchTab() throws Exception {
        PrefsUtil.clearLoginInfo(RuntimeEnvironment.getApplication());
        // setup() runs create, start, resume and visible, so the splash's delayed launch is
        // already scheduled when polling begins.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric only records startActivity; the recorded intent must be handed to a new
        // controller to build the next screen.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        assertEquals(4, welcome.viewPager.getAdapter().getCount());
        // Index 3 is the last of the 4 pages; the login entry is checked there.
        welcome.viewPager.setCurrentItem(3);
        // Runs whatever the page change posted before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, welcome.loginView.getVisibility());
        welcome.loginView.performClick();
        // Read without polling: the click is expected to start MainActivity at once.
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the search tab's content time to load before its texts are collected.
        settle();
        assertEquals(View.VISIBLE, main.searchGroup.getVisibility());
        assertTrue(main.searchConditionActivity.isVisible());

        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Hotel app screen texts: " + texts);
        // The 上海 text shows the search tab rendered its content; the printed list shows what was
        // on screen if it does not.
        assertTrue(texts.contains("上海"));
        // With NATIVE graphics mode the saved image reflects real drawing of the decor view.
        saveScreen(main.getWindow().getDecorView(), new File("target/screens/hotel.png"));

        // The start registered the device, so the user center's rows load on its first open.
        main.userCenterRadio.performClick();
        settle();
        // A child count above zero is the only check that the rows loaded.
        assertTrue(main.userCenterActivity.itemContainer.getChildCount() > 0);
    }

    @Test
    public void guideIsSkippedOnceThisVersionRan() throws Exception {
        // Storing the current AppConfig.versionName under "lastversion" marks this version as
        // already run, so the splash skips the guide.
        PrefsUtil.save(RuntimeEnvironment.getApplication(), "lastversion", AppConfig.versionName);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsOwnContainerAndFragmentAndSecondBackExits() throws Exception {
        // Built directly, without the splash, so it opens on MainActivity's default tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.promotionRadio.performClick();
        // Idling after each click lets the tab switch's posted work run before visibility is read.
        ShadowLooper.idleMainLooper();
        assertOnly(main, main.promotionGroup);
        assertTrue(main.promotionFragment.isVisible());

        main.tripRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertOnly(main, main.tripGroup);
        assertTrue(main.tripFragment.isVisible());
        // The previous tab's fragment must stop being visible, not only its container.
        assertFalse(main.promotionFragment.isVisible());

        main.userCenterRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertOnly(main, main.userCenterGroup);
        assertTrue(main.userCenterActivity.isVisible());

        main.searchRadio.performClick();
        ShadowLooper.idleMainLooper();
        assertOnly(main, main.searchGroup);
        assertTrue(main.searchConditionActivity.isVisible());
        assertFalse(main.userCenterActivity.isVisible());

        // The first back press only arms the exit; the second, with no looper time in between,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static void assertOnly(MainActivity main, View shown) {
        for (View group : new View[] { main.searchGroup, main.promotionGroup, main.tripGroup, main.userCenterGroup }) {
            // Exactly one container is VISIBLE; the other three must be GONE, not INVISIBLE.
            assertEquals(group == shown ? View.VISIBLE : View.GONE, group.getVisibility());
        }
    }

    @Test
    public void pageCallsOnLocalobjReachTheirHandlers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.promotionRadio.performClick();
        ShadowLooper.idleMainLooper();
        WebView web = find(main.promotionGroup, WebView.class);
        assertNotNull(web);
        // The object registered under the script name "localobj"; calling its methods directly
        // does what a page script call would.
        WebViewFragment.LocalObject page = (WebViewFragment.LocalObject) shadowOf(web).getJavascriptInterface("localobj");

        // The last argument, "onShared", names the page function that later receives the share's
        // answer.
        page.share("Hotel", "A room for tonight", "http://union.example/h/1", "", "onShared");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing ShareDialog, proving the bridge call reached the
        // screen.
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
    }

    /** A page's share to WeChat: the stand-in's answer reaches the page's callback; a share back without one (SMS) clears it. */
    @Test
    public void pageShareGetsWeChatsAnswer() throws Exception {
        // A JVM-wide system property, so it stays set for later tests in the same process.
        System.setProperty("standin.wechat.installed", "true");
        // The controller is kept so MainActivity can be paused and resumed around the other app's
        // answer.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().promotionRadio.performClick();
        ShadowLooper.idleMainLooper();
        WebView web = find(screen.get().promotionGroup, WebView.class);
        WebViewFragment.LocalObject page = (WebViewFragment.LocalObject) shadowOf(web).getJavascriptInterface("localobj");

        page.share("Hotel", "A room for tonight", "http://union.example/h/1", "", "onShared");
        ShadowLooper.idleMainLooper();
        assertTrue(AccountFlowTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
        // The answer is handled while MainActivity is paused, as when the user has left for the
        // sharing app.
        screen.pause();
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity maps the answer intent to its manifest entry, and targetActivity gives
        // the activity that entry points to, which is the class built next.
        String entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity;
        Robolectric.buildActivity(Class.forName(entry).asSubclass(Activity.class), answer).setup();
        screen.resume();
        ShadowLooper.idleMainLooper();
        // The answer reaches the page as a javascript: URL calling onShared with '0'.
        assertEquals("javascript:onShared('0')", shadowOf(web).getLastLoadedUrl());

        page.share("Hotel", "A room for tonight", "http://union.example/h/1", "", "onShared");
        ShadowLooper.idleMainLooper();
        assertTrue(AccountFlowTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "短信"));
        // Pause and resume with no answer in between; the stored callback name must then be
        // cleared so a later share does not reuse it.
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("", screen.get().promotionFragment.shareCallback);
    }
}
