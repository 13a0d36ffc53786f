/*
 * Runnable that drives one APK download for DownloadApkService. It first posts message 1 so the
 * handler shows 0%, then blocks on submitRequest and replaces the notification text when the
 * download fails.
 */
package com.selvavik.hotel.task;

import android.os.Message;

import com.selvavik.hotel.utility.LogUtil;

final class DownloadApkRunnable implements Runnable {

    final DownloadApkService service;

    DownloadApkRunnable(DownloadApkService service2) {
        this.service = service2;
    }

    @Override
    public final void run() {
        LogUtil.debug("DownloadApkService", "Url:" + this.service.downloadUrl);
        Message msg = new Message();
        msg.what = 1;
        this.service.handler.sendMessage(msg);
        // A null URL skips the download without any notice; the failure text only appears when
        // submitRequest returns false.
        if (this.service.downloadUrl != null && !this.service.submitRequest(this.service.downloadUrl, this.service.apkPath)) {
            this.service.setLatestEventInfo("下载失败", null);
            this.service.notificationManager.notify(0, this.service.notification);
        }
    }
}
