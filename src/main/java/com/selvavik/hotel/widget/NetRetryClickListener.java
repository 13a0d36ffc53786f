/*
 * Retry handler for a NetBaseContainer: when a retry listener is set, it shows progress, hides the
 * error and no-network views, and then forwards the click; with no listener it does nothing.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class NetRetryClickListener implements View.OnClickListener {

	final NetBaseContainer container;
	View.OnClickListener retryListener;

	public NetRetryClickListener(NetBaseContainer container, View.OnClickListener retryListener) {
		this.container = container;
		this.retryListener = retryListener;
	}

	@Override
	public final void onClick(View v) {
		if (retryListener != null) {
			container.progressView.setVisibility(View.VISIBLE);
			container.errorMsgView.setVisibility(View.GONE);
			container.noNetworkImage.setVisibility(View.GONE);
			retryListener.onClick(v);
		}
	}

}
