/*
 * Any touch on the message list hides the soft keyboard and the bottom attach panel.
 */
package com.selvavik.hotel.view.consumerservice;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击操作主页面，隐藏软键盘和底部增加操作窗口
 */
final class TouchHideListener implements View.OnTouchListener {
	final ConsumerServiceActivity activity;
	
	TouchHideListener(ConsumerServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.hideKeyboard();
		activity.attachPanel.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles
		// clicks normally.
		return false;
	}
	
}
