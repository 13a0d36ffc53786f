package com.belverix.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belverix.android.ui.MainActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the shell from its launcher: splash, then the web home page under the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShellStartTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void launcherShowsSplashThenHomePage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_img).getVisibility());

        // Robolectric's paused main looper runs posted tasks only when idled, so advancing the
        // clock by 2500 ms runs whatever the splash posted within that time; a longer splash delay
        // would leave the image visible at the next assertion.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_img).getVisibility());
        BridgeWebView web = find(activity.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull(web);
        // getLastLoadedUrl is the shadow's record of the web view's last loadUrl; the expected
        // value is the two string resources joined with nothing added between them.
        assertEquals(activity.getString(R.string.server_url) + activity.getString(R.string.home_url),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.findViewById(R.id.nav_menu_layout).isShown());

        List<String> texts = new ArrayList<>();
        // Only views that are shown contribute, so texts under the hidden splash are left out; the
        // web page's own content is not a TextView and never appears here.
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Shell screen texts: " + texts);
        // Because only native TextViews are collected, "Hotel" has to come from the shell's own
        // views, not from the loaded page.
        assertTrue(texts.contains("Hotel"));
        // The relative path resolves against the test's working directory; saveScreen creates the
        // missing target/screens folders.
        saveScreen(activity.getWindow().getDecorView(), new File("target/screens/shell.png"));
    }

    /**
     * Pre-order search: the view itself is tested before its children, and children are tried in
     * index order, so the first match in drawing order wins; null when no view in the tree has the
     * type.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so returning here prunes
        // the whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons extend TextView, so their labels are collected too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void saveScreen(View root, File file) throws Exception {
        // Measuring with EXACTLY fixes the tree at 480 by 800 whatever display Robolectric
        // reports; layout has to follow measure and precede draw, or views would draw with zero
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument does not matter for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
