/*
 * Handler that turns download messages from DownloadApkService into notification updates. Message
 * what 1 sets the text to 0%, and every other message carries a percentage in obj. At 100 or more
 * it sets the APK's mode to 644, offers an install intent from the notification, opens the
 * installer at once and stops the service.
 */
package com.selvavik.hotel.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

final class DownloadProgressHandler extends Handler {
    final DownloadApkService service;

    DownloadProgressHandler(DownloadApkService service2) {
        this.service = service2;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.service.setLatestEventInfo("0%", null);
            this.service.notificationManager.notify(0, this.service.notification);
        } else {
            // obj is read through its string form, so it may be an Integer or a String; a
            // non-numeric value throws NumberFormatException.
            int progress = Integer.parseInt(String.valueOf(msg.obj));
            if (progress >= 100) {
                try {
                    // Mode 644 lets other users, such as the package installer process, read the
                    // downloaded file.
                    Runtime.getRuntime().exec("chmod 644 " + this.service.apkPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK is required because the activity is started from a Service context,
                // which has no activity task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + this.service.apkPath), "application/vnd.android.package-archive");
                this.service.setLatestEventInfo("下载完成，点击安装", PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the install notification also
                // dismisses it.
                this.service.notification.flags = 16;
                this.service.notificationManager.notify(0, this.service.notification);
                this.service.startActivity(intent);
                try {
                    this.service.stopSelf();
                    return;
                } catch (Exception e2) {
                    return;
                }
            } else {
                this.service.setLatestEventInfo(progress + "%", null);
                this.service.notificationManager.notify(0, this.service.notification);
            }
        }
    }
}
