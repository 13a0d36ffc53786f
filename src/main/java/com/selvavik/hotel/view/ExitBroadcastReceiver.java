package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.Logger2;

final class ExitBroadcastReceiver extends BroadcastReceiver {
	final InnActivity activity;
	ExitBroadcastReceiver(InnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger2.info("HuoliActivity", "receive exit brodcast");
		activity.finish();
	}

}
