/*
 * Calls the fragment's syncCookies when message 1 arrives, which WebViewClientImpl posts after a
 * page finishes; other messages are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

final class WebViewFragmentHandler extends Handler {
	final WebViewFragment fragment;

	WebViewFragmentHandler(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			this.fragment.syncCookies();
			break;
		default:
		}
	}
}
