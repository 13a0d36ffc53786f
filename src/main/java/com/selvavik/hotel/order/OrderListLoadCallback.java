/*
 * Merges orders from LocalOrderStore into a successful order-list response. On a pull refresh, or
 * while nothing is listed yet, it reloads pendingOrders from the store and sets needRefresh.
 * Whenever pending orders exist, it hands them with the response's orders to
 * OrderListActivity.mergePendingOrders. Both callback entry points lead to the same handling, and
 * a failed or null response is left alone.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;

import java.util.ArrayList;

final class OrderListLoadCallback implements TaskListener, TaskCallback {
	final OrderListActivity activity;

	OrderListLoadCallback(OrderListActivity activity) {
		this.activity = activity;
	}

	/** Added with addCallback, so that it runs before the page callback. */
	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
		onTaskResult(result, exception);
	}

	@Override
	public final void onTaskResult(Object result,
			Exception exception) {
		OrderListResult apiResult = (OrderListResult) result;
		if (apiResult != null && apiResult.getStat() == 1) {
			// 远程订单在接口通信成功时, 执行本地订单读取
			if (this.activity.loadMode == RefreshMode.PULL ||
					this.activity.result.getOrders
							() == null || this.activity.result
					.getOrders().size() <= 0) {
				// pendingOrders is read from the store only here. On a later TAP page, with orders
				// already listed, the earlier read is reused.
				this.activity.pendingOrders =
						LocalOrderStore.getInstance(this.activity).getOrders();
				this.activity.needRefresh = true;
			}
			// 存在本地订单时
			if (this.activity.pendingOrders != null &&
					this.activity.pendingOrders.size() > 0) {
				try {
					// A null order list is replaced with an empty one, so local orders can still
					// be merged into a response that has no remote orders.
					if (apiResult.getOrders() == null) {
						apiResult.setOrders(new
								ArrayList<Order>());
					}
					// The flag is false when the response has no further page: its since id is
					// empty, equal to the current one, or "0". OrderPageLoadCallback uses the same
					// test to remove the more footer.
					boolean _canDelOrCanCancel = true;
					if (TextUtils.isEmpty(apiResult
							.getSinceId()) ||
							this.activity.sinceId
									.equals(apiResult
											.getSinceId
													()) || "0"
							.equals(apiResult.getSinceId
									())) {
						_canDelOrCanCancel = false;
					}
					OrderListActivity.mergePendingOrders
							(this.activity, apiResult
									.getOrders(),
									_canDelOrCanCancel);
				} catch (Exception e) { // 异常忽略
				}
			}
		}
	}
}
