/*
 * Click listener on the order success screen that opens its fixed url in WebViewActivity, using
 * the activity as the context.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;

final class WebViewClickListener implements android.view.View.OnClickListener {
	final OrderSuccessActivity activity;
	final String url;

	WebViewClickListener(OrderSuccessActivity activity1, String url) {
		activity = activity1;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		WebViewActivity.openUrl(activity, url);
	}
}
