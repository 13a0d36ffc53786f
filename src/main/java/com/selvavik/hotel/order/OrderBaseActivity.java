/*
 * Gives order screens a shared close signal: each instance registers with the default EventBus on
 * creation, and postFinishEvent makes every registered instance finish on the main thread.
 */
package com.selvavik.hotel.order;

import android.os.Bundle;

import com.selvavik.hotel.view.InnBaseActivity;

import de.greenrobot.event.EventBus;

public class OrderBaseActivity extends InnBaseActivity {

	@Override
	protected String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(FinishEvent event) {
		finish();
	}

	/**
	 * Static, so any code can close every open order screen with one post.
	 */
	protected static void postFinishEvent() {
		EventBus.getDefault().post(new FinishEvent());
	}

}
