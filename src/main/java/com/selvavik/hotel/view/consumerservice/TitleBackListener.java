/*
 * Closes the chat screen through closeActivity, which hides the keyboard before finishing, when
 * the title bar's back button is tapped.
 */
package com.selvavik.hotel.view.consumerservice;

import android.view.View;

/**
 * 标题栏返回按钮的监听
 */
final class TitleBackListener implements View.OnClickListener {
	final ConsumerServiceActivity activity;

	TitleBackListener(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.closeActivity();
	}
}
