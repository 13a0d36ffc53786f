/*
 * Opens MoreActivity, taps its version row and waits for the update offer dialog. Accepting the
 * offer must start DownloadApkService. The test builds and starts that service from the recorded
 * intent, then polls for a VIEW intent of the APK type whose path names a non-empty file. The
 * forced case flips the "force" entry of HotelApiStandIn's version map and puts it back in
 * finally, since that map outlives the test.
 */
package com.selvavik.hotel.task;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.view.MoreActivity;
import com.selvavik.hotel.widget.CustomAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import standin.HotelApiStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** The update check from More: a newer version on the stand-in offers the update, and accepting it downloads the APK and opens the installer. */
public class VersionCheckTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Polls at most 300 times at 20 ms, about six seconds. The latest dialog must be a
     * CustomAlertDialog that is showing, so any other dialog shown meanwhile does not count.
     */
    static CustomAlertDialog offer(MoreActivity more) throws Exception {
        more.findViewById(R.id.app_version).performClick();
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() instanceof CustomAlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                return (CustomAlertDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no update offered");
    }

    @Test
    public void newerVersionOffersUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomAlertDialog dialog = offer(Robolectric.buildActivity(MoreActivity.class).setup().get());
        assertTrue(((TextView) dialog.findViewById(R.id.content_tv)).getText().toString().startsWith("发现新版本 3.2.0"));

        dialog.findViewById(R.id.positive_btn).performClick();
        // Robolectric records started services instead of running them, so the service is built
        // from this intent and given one start command by hand.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
        Intent install = null;
        // getNextStartedActivity takes intents off a queue, so anything started before the
        // installer is dropped here.
        for (int i = 0; i < 300 && install == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
            Thread.sleep(20);
        }
        assertNotNull("installer not opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path is the downloaded file; a positive length shows that bytes were
        // written.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    /** A forced update offers no later button, and accepting it closes the app's screens while the download starts. */
    @Test
    public void forcedUpdateClosesApp() throws Exception {
        HotelApiStandIn.version().put("force", "1");
        try {
            MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
            CustomAlertDialog dialog = offer(more);
            assertEquals(View.GONE, dialog.findViewById(R.id.negtive_btn).getVisibility());
            dialog.findViewById(R.id.positive_btn).performClick();
            // Runs what the click posted before the service and finishing checks.
            ShadowLooper.idleMainLooper();
            assertEquals(DownloadApkService.class.getName(), shadowOf(more.getApplication()).getNextStartedService().getComponent().getClassName());
            assertTrue(more.isFinishing());
        } finally {
            HotelApiStandIn.version().put("force", "0");
        }
    }
}
