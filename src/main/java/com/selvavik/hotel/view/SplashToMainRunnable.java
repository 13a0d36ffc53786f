/*
 * Leaves the splash for MainActivity, starting it in a new task and finishing the splash so it
 * does not stay on the back stack.
 */
package com.selvavik.hotel.view;

import android.content.Intent;

final class SplashToMainRunnable implements Runnable
{
	final SplashActivity activity;
	
	SplashToMainRunnable(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		Intent intent = new Intent(this.activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
