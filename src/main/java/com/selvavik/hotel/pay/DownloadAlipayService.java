/*
 * Service that fetches and installs the Alipay client. Each start prepares a notification and runs
 * UpdateCheckTask on a new thread. That task gets a download URL through checkUpdateUrl, then
 * calls downloadFile. Progress goes to DownloadProgressHandler, which updates the same
 * notification and opens the installer when the file is complete. The notification, its manager,
 * the handler and the APK path are fields shared with those helpers.
 */
package com.selvavik.hotel.pay;

import android.content.Context;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.LogUtil;
import com.belverix.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAlipayService extends Service
{
    String apkPath;
    /**
     * This is created on the thread that constructs the service, so progress messages from the
     * download thread are handled there.
     */
    Handler handler = new DownloadProgressHandler(this);
    private PendingIntent pendingIntent = null;
    Notification notification = null;
    NotificationManager notificationManager = null;
    private Intent launchIntent = null;

    public DownloadAlipayService()
    {
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The path is set before the worker thread starts, because the worker and the progress
        // handler read it. Every start uses the same cache file name and notification id 0.
        this.apkPath = (getCacheDir().getAbsolutePath() + "/temp.apk");
        this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
        this.notification = new Notification();
        this.notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        this.notification.icon = R.drawable.logo;
        this.notification.tickerText = "开始下载";
        this.notification.setLatestEventInfo(this, "下载支付宝快捷支付", "正在准备下载", null);
        this.notificationManager.notify(0, this.notification);
        new Thread(new UpdateCheckTask(this)).start();
        return 2;
    }

    /**
     * Returns updateUrl only when needUpdate equals true, ignoring case. A missing key, failed
     * request or null response ends in the catch and yields null.
     */
    public final String checkUpdateUrl()
    {
        String str1 = null;
        try
        {
            JSONObject updateInfo = requestUpdateInfo("1.0.0");
            if (updateInfo.getString("needUpdate").equalsIgnoreCase("true"))
            {
                str1 = updateInfo.getString("updateUrl");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str1;
    }

    /**
     * Builds a request whose action is update and whose data names the android platform and the
     * given version. Returns null if building the JSON throws or the post yields nothing.
     */
    private JSONObject requestUpdateInfo(String version)
    {
        JSONObject result = null;
        try
        {
            JSONObject request = new JSONObject();
            request.put("action", "update");
            JSONObject data = new JSONObject();
            data.put("platform", "android");
            data.put("version", version);
            data.put("partner", "");
            request.put("data", data);
            result = postRequest(request.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the response body parsed as JSON, or null when the post or the parse throws.
     */
    private JSONObject postRequest(String body)
    {
        NetworkManager networkManager = new NetworkManager(this);
        JSONObject response;
        try
        {
            String str;
            synchronized (networkManager)
            {
                str = networkManager.postData(body, "https://msp.alipay.com/x.htm");
            }
            response = new JSONObject(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            response = null;
        }
        if (response != null)
            LogUtil.info("DownloadAlipayService", response.toString());
        return response;
    }

    /**
     * Passes this service's handler so progress messages reach DownloadProgressHandler. Returns
     * false when the download throws.
     */
    public final boolean downloadFile(String url, String path)
    {
        boolean result = false;
        try
        {
            NetworkManager networkManager = new NetworkManager(this);
            result = networkManager.downloadFile(url, path, this.handler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
