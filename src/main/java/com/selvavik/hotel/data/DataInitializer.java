/*
 * Copies display metrics, package name, device model, OS release and version name into AppConfig's
 * static fields, once per process.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Fills AppConfig's device and package fields the first time a screen is created (and again after
 * the process was recreated).
 */
public final class DataInitializer {

    private DataInitializer() {
    }

    public static void init(Context context) {
        // Skips the work once both markers are set; a failed package lookup stores "" rather than
        // null, so even then later calls return here.
        if (AppConfig.screenWidth > 0 && AppConfig.versionName != null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.screenHeight = metrics.heightPixels;
        AppConfig.density = metrics.density;
        AppConfig.scaledDensity = metrics.scaledDensity;
        AppConfig.densityDpi = metrics.densityDpi;
        AppConfig.packageName = context.getPackageName();
        AppConfig.deviceModel = Build.MODEL;
        AppConfig.osVersion = Build.VERSION.RELEASE;
        // Any failure of the lookup is caught, so the fields set above stay filled.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppConfig.versionName = info.versionName;
        } catch (Exception e) {
            AppConfig.versionName = "";
        }
    }
}
