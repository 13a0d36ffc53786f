package com.renrovel.common;

import android.content.Context;

/**
 * Keeps the application Context for the push and tracking code; init runs before the push worker
 * starts.
 */
public class SdkInitializer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
