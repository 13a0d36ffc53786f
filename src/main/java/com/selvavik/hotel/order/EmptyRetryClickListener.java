/*
 * Retry action on the order list's error view. It hides the list, shows the loading state and
 * reloads the orders with false, the same call a pull refresh makes.
 */
package com.selvavik.hotel.order;

import android.view.View;

final class EmptyRetryClickListener implements View.OnClickListener {
	final OrderListActivity activity;

	EmptyRetryClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.orderListView.setVisibility(View.GONE);
		this.activity.netContainer.showLoading();
		this.activity.loadOrders(false);
	}
}
