/*
 * Calls the page function named by shareCallback with the JsResult value as a string argument,
 * then clears the name so it is used once.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.utility.JsResult;

final class WebViewJsCallRunnable implements Runnable {
	final WebViewFragment fragment;
	final JsResult jsResult;

	WebViewJsCallRunnable(WebViewFragment fragment, JsResult jsResult) {
		this.fragment = fragment;
		this.jsResult = jsResult;
	}

	@Override
	public final void run() {
		// A detached fragment skips the call, but the name is still cleared below.
		if (!this.fragment.isDetached()) {
			// Escape the value so it stays inside the single-quoted JS string literal
			String value = String.valueOf(this.jsResult.value).replace("\\", "\\\\").replace("'", "\\'")
					.replace("\n", "\\n").replace("\r", "\\r");
			// For example, shareCallback "done" with the value it's gives
			// javascript:done('it\'s').
			String script = "javascript:" + this.fragment.shareCallback + "('" + value + "')";
			this.fragment.webView.loadUrl(script);
		}
		this.fragment.shareCallback = "";
	}
}
