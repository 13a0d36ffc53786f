/*
 * Reads the tab bar's background colour from a freshly built MainActivity at three points: before
 * any theme, after the theme download, and after the saved theme is made to expire. In between, it
 * waits for MainActivity's start to launch DownloadThemeApkService, runs that service from the
 * recorded intent, and polls until ThemeManager reports a current theme.
 */
package com.selvavik.hotel.theme;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import com.alibaba.fastjson.JSON;
import com.belverix.android.R;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** The theme MainActivity fetches from the stand-in: its colour overrides the bundled one until the theme expires. */
public class ThemeTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * At most 300 rounds of 20 ms, about six seconds. The main looper is idled before each check
     * so results posted to it are seen, and the timeout message names what was awaited.
     */
    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * A new activity per call, so the colour reflects the theme state at that moment.
     */
    static int tabBarColour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((ColorDrawable) main.findViewById(R.id.radiogroup).getBackground()).getColor();
    }

    @Test
    public void themeColourOverridesBundledUntilExpired() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        assertEquals(0xFFFFFFFF, tabBarColour());
        Intent download = null;
        // Other services may start as well; only DownloadThemeApkService ends the loop, and each
        // call removes one intent from Robolectric's queue.
        for (int i = 0; i < 300 && download == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && DownloadThemeApkService.class.getName().equals(started.getComponent().getClassName())) {
                download = started;
            }
            Thread.sleep(20);
        }
        assertNotNull("no theme download started", download);
        Robolectric.buildService(DownloadThemeApkService.class, download).create().startCommand(0, 1);
        until("the theme saved", () -> ThemeManager.getCurrentTheme(app) != null);
        assertEquals(0xFFD9383A, tabBarColour());

        ThemeResult.AppTheme theme = ThemeManager.getCurrentTheme(app);
        // Expiry is in seconds, as a string: the milliseconds divided by 1000, less 60, give a
        // time one minute ago.
        theme.setExpired(String.valueOf(System.currentTimeMillis() / 1000 - 60));
        // The expired copy replaces the saved one, so the next MainActivity built falls back to
        // the bundled colour.
        PrefsUtil.putString(app, "currentThemePath", JSON.toJSONString(theme));
        assertEquals(0xFFFFFFFF, tabBarColour());
    }
}
