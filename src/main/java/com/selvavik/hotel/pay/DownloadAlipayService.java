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
    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
    {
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

    public final String checkUpdateUrl()
    {
        String str1 = null;
        try
        {
            JSONObject localJSONObject2 = requestUpdateInfo("1.0.0");
            if (localJSONObject2.getString("needUpdate").equalsIgnoreCase("true"))
            {
                str1 = localJSONObject2.getString("updateUrl");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return str1;
    }

    private JSONObject requestUpdateInfo(String version)
    {
        JSONObject result = null;
        try
        {
            JSONObject localJSONObject1 = new JSONObject();
            localJSONObject1.put("action", "update");
            JSONObject localJSONObject2 = new JSONObject();
            localJSONObject2.put("platform", "android");
            localJSONObject2.put("version", version);
            localJSONObject2.put("partner", "");
            localJSONObject1.put("data", localJSONObject2);
            result = postRequest(localJSONObject1.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    private JSONObject postRequest(String paramString)
    {
        NetworkManager localNetworkManager = new NetworkManager(this);
        JSONObject localJSONObject;
        try
        {
            String str;
            synchronized (localNetworkManager)
            {
                str = localNetworkManager.postData(paramString, "https://msp.alipay.com/x.htm");
            }
            localJSONObject = new JSONObject(str);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            localJSONObject = null;
        }
        if (localJSONObject != null)
            LogUtil.info("DownloadAlipayService", localJSONObject.toString());
        return localJSONObject;
    }

    public final boolean downloadFile(String url, String path)
    {
        boolean result = false;
        try
        {
            NetworkManager localNetworkManager = new NetworkManager(this);
            result = localNetworkManager.downloadFile(url, path, this.handler);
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
