/*
 * Resets the fragment's shareCallback name to an empty string.
 */
package com.selvavik.hotel.view;

final class WebViewClearJsRunnable implements Runnable {
	final WebViewFragment fragment;

	WebViewClearJsRunnable(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.shareCallback = "";
	}
}
