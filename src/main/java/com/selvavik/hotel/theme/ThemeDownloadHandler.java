/*
 * Handler for DownloadThemeApkService progress. When obj reads as 100 or more, it stores the
 * service's appTheme as the current theme, which also deletes the previous theme's APK.
 */
package com.selvavik.hotel.theme;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.utility.LogUtil;

final class ThemeDownloadHandler extends Handler {
    final DownloadThemeApkService service;

    ThemeDownloadHandler(DownloadThemeApkService service2) {
        this.service = service2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (Integer.parseInt(String.valueOf(msg.obj)) >= 100) {
            ThemeManager.saveCurrentTheme(this.service.getApplicationContext(), this.service.appTheme);
            LogUtil.debug("DownloadApkService", "The ThemeList download completed");
        }
    }
}
