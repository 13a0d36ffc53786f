/*
 * Relays push message extras from start intents to the listener registered with PushManager. The
 * first start command initializes the SDK and starts a PushWorker, and later commands reuse it. An
 * intent with a "ticker" extra becomes a PushMessage, with taskId defaulting to -1 and
 * isProdRecommend to false, and goes to the listener when one is set.
 */
package com.renrovel.pushmsg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renrovel.common.SdkInitializer;

public class NotificationService extends Service {
    private PushWorker worker = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null worker marks the first start, so SdkInitializer runs once per service instance.
        if(worker==null) {
            SdkInitializer.init(this);
            worker = new PushWorker();
            worker.start();
        }
        if(intent!=null) {
            String ticker = intent.getStringExtra("ticker");
            // An intent without a ticker only makes sure the worker is running.
            if(ticker!=null) {
                PushMessage msg = new PushMessage();
                msg.taskId = intent.getLongExtra("taskId", -1);
                msg.ticker = ticker;
                msg.title = intent.getStringExtra("title");
                msg.message = intent.getStringExtra("message");
                msg.extMsg = intent.getStringExtra("extMsg");
                msg.largeIcon = intent.getStringExtra("largeicon");
                msg.smallIcon = intent.getStringExtra("smallicon");
                msg.isProdRecommend = intent.getBooleanExtra("isProdRecommend", false);
                msg.pushInfo = intent.getStringExtra("pushInfo");
                if(PushManager.getListener()!=null) {
                    PushManager.getListener().onPushMessage(msg);
                }
            }
        }
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setAction("");
        sendBroadcast(intent);
    }
}
