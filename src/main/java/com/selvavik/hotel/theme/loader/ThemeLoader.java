/*
 * Builds a Resources object over a theme APK file, so callers can look up its resources by name
 * with the package name read from the archive.
 */
package com.selvavik.hotel.theme.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The resources of a downloaded theme APK and the APK's package name.
 */
public final class ThemeLoader {
    public final Resources resources;
    public final String packageName;

    private ThemeLoader(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    /**
     * Opens the theme APK at path.
     */
    public static ThemeLoader load(Context context, String path) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        // A null result means the file could not be parsed as a package, so load stops before
        // touching any assets.
        if (info == null) {
            throw new IllegalArgumentException("not a theme package: " + path);
        }
        AssetManager assets = AssetManager.class.newInstance();
        // addAssetPath is a hidden AssetManager method reached by reflection, and any failure in
        // that call propagates out of load.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        Resources base = context.getResources();
        return new ThemeLoader(new Resources(assets, base.getDisplayMetrics(), base.getConfiguration()), info.packageName);
    }
}
