/*
 * Handles two JPush broadcasts. When a notification is opened, it reads the notification's extra
 * JSON for a URL. An http or https URL opens ContentActivity with that URL, and anything else
 * opens MainActivity. A registration broadcast only logs the current registration ID.
 */
package com.belverix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belverix.android.model.JPushUrlMessage;
import com.belverix.android.ui.ContentActivity;
import com.belverix.android.ui.MainActivity;
import com.belverix.android.util.Logger;

public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null)
			return;
		// Only these two actions are acted on, and any other action is ignored.
		if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
			Bundle bundle = intent.getExtras();
			bundle.getString("cn.jpush.android.TITLE");
			bundle.getString("cn.jpush.android.MESSAGE");
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			Gson gson = new Gson();
			// Gson returns null for a null extra string, and the check below handles that case.
			JPushUrlMessage jPushUrlMessage = gson.fromJson(extra, JPushUrlMessage.class);
			// Starts empty, so a missing message or missing URL leads to the MainActivity branch.
			String url = "";
			if (jPushUrlMessage != null) {
				url = jPushUrlMessage.getUrl();
				Logger.log("JPush\u63a8\u9001\u7684\u94fe\u63a5\uff1a" + url);
			}
			if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
				Intent i = new Intent(context, ContentActivity.class);
				// These extras tell ContentActivity which page to load and that the launch came
				// from outside the app.
				i.putExtra("is_from_external", true);
				i.putExtra("url", url);
				// A receiver's Context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}else if(intent.getAction().equals("cn.jpush.android.intent.REGISTRATION")){
			Logger.log("RegistrationID:" + JPushInterface.getRegistrationID(context.getApplicationContext()));
		}
	}
}
