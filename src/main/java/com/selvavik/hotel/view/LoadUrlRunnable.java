/*
 * Runnable that loads a given URL in the WebViewFragment, and in debug mode first logs cookies
 * when the fragment's type is not -1.
 */
package com.selvavik.hotel.view;

import android.webkit.CookieManager;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.LogUtil;

final class LoadUrlRunnable implements Runnable {
	final WebViewFragment fragment;
	final String url;

	LoadUrlRunnable(WebViewFragment webViewFragment, String webUrl) {
		fragment = webViewFragment;
		url = webUrl;
	}

	@Override
	public final void run() {
		if (AppConfig.debugMode&& fragment.type!=-1    ) {
			// The logged cookies belong to fragment.url, not to the url about to be loaded.
			LogUtil.log("webview",  "currentCookies in url:"+fragment.url+"\n"+ CookieManager.getInstance().getCookie(fragment.url));
		}
		fragment.loadUrl(url);
	}
}
