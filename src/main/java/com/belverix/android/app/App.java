package com.belverix.android.app;

import com.selvavik.hotel.view.InnmallApp;

import org.acra.ReportField;
import org.acra.annotation.ReportsCrashes;

/**
 * The Application of the shell. It keeps itself as a static instance, so that code without a
 * Context of its own (AppPreferences, AppUtil, the chat init) can reach one. It is also the hotel
 * app's InnmallApp, whose onCreate sets up that app; ACRA reads its settings from the running
 * Application class, so the crash-report settings of InnmallApp are repeated here.
 */
@ReportsCrashes(customReportContent = {ReportField.USER_APP_START_DATE, ReportField.USER_CRASH_DATE,
        ReportField.STACK_TRACE, ReportField.TOTAL_MEM_SIZE, ReportField.AVAILABLE_MEM_SIZE,
        ReportField.DUMPSYS_MEMINFO, ReportField.BRAND, ReportField.CUSTOM_DATA,
        ReportField.SHARED_PREFERENCES, ReportField.DEVICE_ID}, formKey = "")
public class App extends InnmallApp {

    private static App instance;

    /**
     * When true, the travel tab opens chat at once without initialising the chat SDK. Every
     * chat path sets it back to false.
     */
    public static boolean skipChatInit = false;

    /**
     * Whether the member logs in with a logical card; set to false after a login.
     */
    public static boolean isLogicalCard = false;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
