/*
 * WebViewClient for the web fragment that routes navigation and runs page scripts.
 * shouldOverrideUrlLoading first lets the fragment's handleUrl decide. It then lets the first
 * matching web controller stop the navigation, and otherwise loads the url through the fragment.
 * onPageFinished turns images back on and may clear history. It then runs the after-load scripts,
 * sends the page's html to the page's localobj object, schedules cookie sync, and updates the back
 * button in modes 1 and 4.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.RegexUtils;

import java.util.Iterator;

final class WebViewClientImpl extends WebViewClient {
	final WebViewFragment fragment;
	private final int firstType;
	private final int secondType;

	WebViewClientImpl(WebViewFragment fragment) {
		this.fragment = fragment;
		this.firstType = 1;
		this.secondType = 2;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.fragment.progressBar.setVisibility(View.VISIBLE);
		LogUtil.debug("------url", "");
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A true result from handleUrl means the fragment has handled the url, and nothing more
		// happens here.
		if (!WebViewFragment.handleUrl(this.fragment, url)) {
			if (ListUtils.size(this.fragment.webControllers) > 0) {
				try {
					Iterator<WebViewActivity.WebController> iterator = this.fragment.webControllers.iterator();

					// The first controller matching the url decides; its "before" script runs instead of loading
					while (iterator.hasNext()) {
						WebViewActivity.WebController controller = iterator.next();
						// A controller matches when RegexUtils.match against its when pattern
						// returns a non-empty string.
						if (controller != null && !TextUtils.isEmpty(RegexUtils.match(url, controller.getWhen()))) {
							String js = controller.getJs();
							// Only a before value of 1 runs the script here. A match with any
							// other before value still stops the navigation through the return
							// below.
							if (!TextUtils.isEmpty(js) && controller.getBefore() == 1) {
								// A bare script gets a javascript: prefix so loadUrl runs it; http
								// and https values load as given. For example, "share()" becomes
								// "javascript:share()".
								if (!js.startsWith("javascript:") && !js.startsWith("http://")
										&& !js.startsWith("https://")) {
									js = "javascript:" + js;
								}

								LogUtil.debug("webview", "===load js====\n" + js);
								this.fragment.webView.loadUrl(js);
							}

							return true;
						}
					}
				} catch (Exception e) {
					// An exception while walking the controllers falls through to loading the url
					// normally.
					LogUtil.error("webview", "mWebControllers error:" + e);
				}
			}

			this.fragment.loadUrl(url);
		}

		// This is always true, so the WebView never loads the url itself; loading goes through
		// fragment.loadUrl or a controller script.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		if (!this.fragment.webView.getSettings().getLoadsImagesAutomatically()) {
			this.fragment.webView.getSettings().setLoadsImagesAutomatically(true);
		}

		// ignoreCache clears history once and then resets itself, so it affects only the next
		// finished page.
		if (this.fragment.ignoreCache) {
			this.fragment.webView.clearHistory();
			this.fragment.ignoreCache = false;
		} else if (url != null && url.contains("http://m.hotel.example/Activity/SaleApp/sale.html")) {
			this.fragment.webView.clearHistory();
		}

		if (this.fragment.webControllers != null && !TextUtils.isEmpty(url)) {
			try {
				for (WebViewActivity.WebController controller : this.fragment.webControllers) {
					if (controller != null && !TextUtils.isEmpty(RegexUtils.match(url, controller.getWhen()))) {
						String js = controller.getJs();
						// Every matching controller whose before value is not 1 runs here, after
						// load, not just the first one.
						if (!TextUtils.isEmpty(js) && controller.getBefore() != 1) {
							if (!js.startsWith("javascript:") && !js.startsWith("http://")
									&& !js.startsWith("https://")) {
								js = "javascript:" + js;
							}

							LogUtil.debug("webview", "===load js====\n" + js);
							this.fragment.webView.loadUrl(js);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error("webview", "mWebControllers error:" + e);
			}
		}

		// Passes the document's full html markup to insertHTML on the window's localobj object.
		view.loadUrl("javascript:window.localobj.insertHTML(\'<html>\'+document.getElementsByTagName(\'html\')[0].innerHTML+\'</html>\');");
		if (this.fragment.type > 0) {
			// With a positive type, message 1 reaches WebViewFragmentHandler 150 ms later, and it
			// calls syncCookies.
			this.fragment.handler.sendEmptyMessageDelayed(1, 150L);
		}

		if (this.fragment.mode == 1 || this.fragment.mode == 4) {
			// In these modes the back button is visible only while there is history to go back to.
			if (this.fragment.webView.canGoBack()) {
				this.fragment.titleBar.getBackButton().setVisibility(View.VISIBLE);
			} else {
				this.fragment.titleBar.getBackButton().setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
