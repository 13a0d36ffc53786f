/*
 * Footer button for the next page. While needRefresh is true it switches to TAP mode and loads
 * with true, so the page callback appends the new page to the list. Once needRefresh is false it
 * only shows a short toast.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.widget.ToastUtil;

final class LoadMoreClickListener implements View.OnClickListener {
	final OrderListActivity activity;

	LoadMoreClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (this.activity.needRefresh) {
			this.activity.loadMode = RefreshMode.TAP;
			this.activity.loadOrders(true);
		} else {
			ToastUtil.showToastWithDuration(this.activity, "\u60a8\u6ca1\u6709\u66f4\u591a\u8ba2\u5355\u4e86",
					ToastUtil.durationShort).show();
		}
	}
}
