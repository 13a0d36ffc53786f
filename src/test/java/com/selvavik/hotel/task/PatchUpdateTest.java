/*
 * Starts SplashActivity twice against StandInServer and checks the hot-patch path. The first start
 * must leave imxpatch/patch.jar in the files directory, the patch and client versions in prefs,
 * and that file as Nuwa's only loaded patch. The file's modification time is then set to a marker.
 * After the second start's version query, a wait confirms there is no further request, the file is
 * untouched and there is still only one loaded patch.
 */
package com.selvavik.hotel.task;

import android.app.Application;

import com.belverix.android.Poll;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;

import cn.jiajixin.nuwa.Nuwa;
import standin.AppFilesStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** The hotel app's start fetches the newest hot patch for its version once and hands it to Nuwa. */
public class PatchUpdateTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void firstStartSavesAndLoadsPatchAndSecondDownloadsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File patch = new File(app.getFilesDir(), "imxpatch/patch.jar");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Poll.until("patch loaded", () -> !Nuwa.loadedPatches().isEmpty());
        assertEquals(Collections.singletonList(patch.getAbsolutePath()), Nuwa.loadedPatches());
        assertEquals(2, PrefsUtil.getInt(app, "patch_version", 0));
        assertEquals("1.0.0", PrefsUtil.getString(app, "patch_client_version", null));

        patch.setLastModified(1000000L);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Together with the first start's requests, the second start's query brings the count to
        // three; a download would push it to four.
        Poll.until("second version query", () -> AppFilesStandIn.patchRequests().size() >= 3);
        Thread.sleep(500); // time for a download that must not come
        ShadowLooper.idleMainLooper();
        assertEquals(3, AppFilesStandIn.patchRequests().size());
        assertEquals(1000000L, patch.lastModified());
        assertEquals(1, Nuwa.loadedPatches().size());
    }
}
