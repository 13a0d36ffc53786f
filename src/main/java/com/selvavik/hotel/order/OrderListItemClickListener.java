/*
 * Opens the detail screen for a tapped order, saving the tapped position in pageNumber first. A
 * local order is passed as an object; a remote one is passed by order id, with 1 as the third
 * argument.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Order;

final class OrderListItemClickListener implements AdapterView.OnItemClickListener {
	final OrderListActivity activity;

	OrderListItemClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		this.activity.pageNumber = position;
		Order order = (Order) parent.getAdapter().getItem(position);
		if (order.isLocalOrder()) {// 本地订单直接进入详情
			OrderDetailActivity.open(this.activity, order);
		} else {
			OrderDetailActivity.open(
					this.activity, order.getOrderId(), 1);
		}
	}
}
