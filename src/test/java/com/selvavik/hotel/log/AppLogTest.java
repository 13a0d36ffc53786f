package com.selvavik.hotel.log;

import org.acra.ACRA;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import standin.AppFilesStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
/** A crash report goes through ACRA to AppLog, which posts it with the app log to the log server's path. */
public class AppLogTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
        // The log server takes reports over HTTPS only.
        StandInServer.http().removeContext("/assist/log/v2.0/posterror");
    }

    @Test
    public void crashReportReachesLogServer() throws Exception {
        AppLog.write("order upload failed: O1001");
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("theme load broke"));
        for (int i = 0; i < 300 && AppFilesStandIn.crashReports().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        String report = AppFilesStandIn.crashReports().isEmpty() ? "" : AppFilesStandIn.crashReports().get(0);
        assertTrue(report, report.contains("theme load broke") && report.contains("order upload failed: O1001"));
    }
}
