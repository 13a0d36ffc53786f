/*
 * Starts a pull refresh. It sets PULL mode, saves the current since id in sinceIdHolder, restarts
 * from "0" and loads. When the refresh fails, OrderPageLoadCallback restores sinceIdHolder, so the
 * next page carries on from where it was.
 */
package com.selvavik.hotel.order;

import android.widget.ListView;

import com.selvavik.hotel.widget.PullToRefresh.OnRefreshListener;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshBase;

final class OrderListPullRefreshListener implements
		OnRefreshListener<ListView> {
	final OrderListActivity activity;

	OrderListPullRefreshListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(
			PullToRefreshBase<ListView> refreshView) {
		this.activity.loadMode = RefreshMode.PULL;
		this.activity.sinceIdHolder = this.activity.sinceId;
		this.activity.sinceId = "0";
		this.activity.loadOrders(false);
	}
}
