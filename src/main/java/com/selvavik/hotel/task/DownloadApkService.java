package com.selvavik.hotel.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.selvavik.hotel.pay.NetworkManager;
import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.belverix.android.R;

/**
 * Downloads the new app version named by the start Intent's extra "bean" (a CheckVersionBean)
 * into the cache directory, showing the progress in a notification; DownloadProgressHandler
 * starts the installer when the download is complete.
 */
public class DownloadApkService extends Service {
    String downloadUrl;
    String apkPath;
    Handler handler = new DownloadProgressHandler(this);
    Notification notification;
    NotificationManager notificationManager;
    CharSequence notificationTitle;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CheckVersionBean bean = intent == null ? null : (CheckVersionBean) intent.getSerializableExtra("bean");
        if (bean == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        this.downloadUrl = bean.url;
        this.apkPath = getCacheDir().getAbsolutePath() + "/update.apk";
        this.notificationTitle = getString(R.string.app_name) + " " + (bean.server_version == null ? "" : bean.server_version);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setTicker("开始下载")
                .setContentTitle(notificationTitle)
                .build();
        new Thread(new DownloadApkRunnable(this)).start();
        return START_NOT_STICKY;
    }

    /**
     * Downloads url to path; the handler gets the percentage as it grows. Returns false on failure.
     */
    public final boolean submitRequest(String url, String path) {
        try {
            return new NetworkManager(this).downloadFile(url, path, this.handler);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the notification with the title and the given text and click intent.
     */
    final void setLatestEventInfo(CharSequence text, PendingIntent contentIntent) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(notificationTitle)
                .setContentText(text);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        this.notification = builder.build();
    }
}
