/*
 * Each check asks the PackageManager for one fixed package name with no flags. A
 * NameNotFoundException means the package is absent and becomes false, so neither method throws
 * for a missing app.
 */
package com.selvavik.hotel.pay;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether an Alipay client is on the device: the secure-payment plugin or the Alipay
 * wallet app.
 */
public final class AlipayChecker {
    static final String PLUGIN_PACKAGE = "com.alipay.android.app";
    static final String WALLET_PACKAGE = "com.eg.android.AlipayGphone";

    final Context context;

    public AlipayChecker(Context context) {
        this.context = context;
    }

    public final boolean isInstalledApp() {
        return isInstalled(PLUGIN_PACKAGE);
    }

    public final boolean isInstalledWallet() {
        return isInstalled(WALLET_PACKAGE);
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws rather than returning null for an unknown package, so the null
            // test is only a guard.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
