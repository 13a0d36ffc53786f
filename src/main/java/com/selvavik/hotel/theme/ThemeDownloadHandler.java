package com.selvavik.hotel.theme;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.utility.Logger2;

final class ThemeDownloadHandler extends Handler {
    final DownloadThemeApkService service;

    ThemeDownloadHandler(DownloadThemeApkService service2) {
        this.service = service2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (Integer.parseInt(String.valueOf(msg.obj)) >= 100) {
            ThemeManager.saveCurrentTheme(this.service.getApplicationContext(), this.service.appTheme);
            Logger2.debug("DownloadApkService", "The ThemeList download completed");
        }
    }
}
