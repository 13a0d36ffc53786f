/*
 * Closes the photo viewer when its title bar's back button is tapped.
 */
package com.selvavik.hotel.view.consumerservice;

import android.view.View;

/**
 * 标题栏返回按钮的监听
 */
final class PhotoBackListener implements View.OnClickListener {
	final ConsumerServicePhotoActivity activity;

	PhotoBackListener(ConsumerServicePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.closeActivity();
	}
}
