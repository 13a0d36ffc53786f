/*
 * Receiver that logs and finishes the activity it was built with on any intent delivered to it, so
 * each activity that registers its own instance closes when that broadcast arrives.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.LogUtil;

final class ExitBroadcastReceiver extends BroadcastReceiver {
	final InnActivity activity;
	ExitBroadcastReceiver(InnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("HuoliActivity", "receive exit brodcast");
		activity.finish();
	}

}
