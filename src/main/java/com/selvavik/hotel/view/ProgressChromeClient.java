/*
 * WebChromeClient that mirrors page load progress in the fragment's progress bar and copies page
 * titles to its title bar.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	final WebViewFragment fragment;

	ProgressChromeClient(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	// 获取加载进度
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Below 100 the bar is shown and updated; at 100 it is set full and hidden, so a later
		// load that reports less brings it back.
		if (newProgress < 100) {
			if (fragment.progressBar.getVisibility() == View.GONE) {
				fragment.progressBar.setVisibility(View.VISIBLE);
			}
			fragment.progressBar.setProgress(newProgress);
		} else {
			fragment.progressBar.setProgress(100);
			fragment.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	// 获取WebView title
	@Override
	public final void onReceivedTitle(WebView view, String title) {
		fragment.titleBar.setTitle(title);
		// titleOnBack keeps the first non-empty title received, while later titles only change the
		// title bar.
		if (TextUtils.isEmpty(fragment.titleOnBack)) {
			fragment.titleOnBack = title;
		}
	}

}
