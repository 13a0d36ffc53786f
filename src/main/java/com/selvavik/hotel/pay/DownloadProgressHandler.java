/*
 * Turns download progress messages into updates of the service's notification, and starts the
 * package installer when progress reaches 100.
 */
package com.selvavik.hotel.pay;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

import java.io.IOException;

final class DownloadProgressHandler extends Handler {
    final DownloadAlipayService service;

    DownloadProgressHandler(DownloadAlipayService downloadService) {
        this.service = downloadService;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void handleMessage(Message message) {
        // A what of 1 is the start signal sent before downloading, and it sets the notification
        // text to 0%.
        if (message.what == 1) {
            this.service.notification.setLatestEventInfo(this.service, "下载支付宝快捷支付", "0%",null);
            this.service.notificationManager.notify(0, this.service.notification);
            return;
        }
        // Other messages must carry an integer or its text in obj, because a non-numeric value
        // makes parseInt throw. A value of 42 shows 42%.
        int i = Integer.parseInt(String.valueOf(message.obj));
        if (i >= 100) {
            try {
                // Makes the cached file readable by others so the package installer, which runs
                // outside this app, can open it.
                String str = "chmod 644 " + this.service.apkPath;
                Runtime.getRuntime().exec(str);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri apkUri = Uri.parse("file://" + this.service.apkPath);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // The same install intent is attached to the notification for a later tap and is also
            // started at once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            this.service.notification.setLatestEventInfo(this.service, "下载支付宝快捷支付", "下载完成，点击安装", pendingIntent);
            this.service.notification.flags = 16;
            this.service.notificationManager.notify(0, this.service.notification);
            this.service.startActivity(intent);
            return;
        }
        String text = String.valueOf(i) + "%";
        this.service.notification.setLatestEventInfo(this.service, "下载支付宝快捷支付", text,null);
        this.service.notificationManager.notify(0, this.service.notification);
    }
}
