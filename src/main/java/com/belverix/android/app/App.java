package com.belverix.android.app;

import android.app.Application;

/**
 * The Application of the shell. It keeps itself as a static instance, so that code without a
 * Context of its own (AppPreferences, AppUtil, the chat init) can reach one.
 */
public class App extends Application {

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
