/*
 * Handles the web fragment's back button. It cancels any hackerEngine and sets result 2002 when
 * htmlText is present. It then steps back in web history if it can; otherwise it leaves the page,
 * except in modes 1 and 4, where it only logs.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.utility.LogUtil;

final class WebViewBackClickListener implements View.OnClickListener {
	final WebViewFragment fragment;

	WebViewBackClickListener(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		if (this.fragment.hackerEngine != null) {
			this.fragment.hackerEngine.cancelled = true;
		}

		if (!TextUtils.isEmpty(this.fragment.htmlText)) {
			this.fragment.getActivity().setResult(2002);
		}

		if (this.fragment.webView.canGoBack()) {
			this.fragment.webView.goBack();
			WebViewFragment.onBackNavigated(this.fragment);
			// Reaching the first history entry after stepping back restores titleOnBack as the
			// title, if one is set.
			if (!this.fragment.webView.canGoBack() && !TextUtils.isEmpty(this.fragment.titleOnBack)) {
				this.fragment.titleBar.setTitle(this.fragment.titleOnBack);
			}
		} else if (this.fragment.mode != 1 && this.fragment.mode != 4) {
			this.fragment.exitPage();
		} else {
			LogUtil.debug("特惠or旅行页面");
		}

	}
}
