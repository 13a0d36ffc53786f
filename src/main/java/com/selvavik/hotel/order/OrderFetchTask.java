/*
 * Loads one order's detail from InnmallApi when the task runs. It looks the order up by inner id
 * when fetchType is 0 or any unknown value, and by order id when fetchType is 1.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class OrderFetchTask extends AsyncDialogTask {
	String orderId;
	int fetchType;

	@Override
	protected final Object fetchData() {
		Order result;
		switch (this.fetchType) {
			case 0: {
				result = InnmallApi.getOrderDetailByInnerId(this.orderId);
				break;
			}
			case 1: {
				result = InnmallApi.getOrderDetailByOrderId(this.orderId);
				break;
			}
			default: {
				result = InnmallApi.getOrderDetailByInnerId(this.orderId);
			}
		}
		return result;
	}

	public OrderFetchTask(Context context,
			String message, String orderId) {
		super(context, message);
		this.orderId = orderId;
		// The constructor always chooses the inner-id lookup. fetchType is package-visible, so it
		// has to be set to 1 before the task runs for a lookup by order id.
		this.fetchType = 0;
	}
}
