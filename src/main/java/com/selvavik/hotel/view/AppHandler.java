/*
 * Main-thread Handler bound to the app; its switch has only a default case, so every message is
 * ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

// 主线程的任务
final class AppHandler extends Handler {

	final InnmallApp app;
	
	AppHandler(InnmallApp app) {
		this.app = app;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		default:
			break;
		}
	}
}
