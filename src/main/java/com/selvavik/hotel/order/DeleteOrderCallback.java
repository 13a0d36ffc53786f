/*
 * Handles the result of deleting an order from the order list. On stat 1 it shows a success toast,
 * removes the order from the activity's loaded list and refreshes the adapter. On any other stat
 * it shows the server message as a long toast, or a fixed short fallback when that message is
 * empty. A null result becomes an exception message.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

final class DeleteOrderCallback implements TaskCallback {
	final OrderListActivity activity;
	final Order order;

	DeleteOrderCallback(OrderListActivity activity,
			Order order) {
		this.activity = activity;
		this.order = order;
	}

	@Override
	public final void onTaskFinished(Object result,
			AsyncDialogTask task, Exception e) {
		BaseModel model = (BaseModel) result;
		if (model != null) {
			if (model.getStat() == 1) {
				ToastUtil.showToastWithDuration(
						this.activity,
						"\u5220\u9664\u8ba2\u5355\u6210\u529f", ToastUtil
								.durationShort).show();
				ArrayList<Order> orders = this.activity
						.result.getOrders();
				if (orders != null) {
					// Removal matches by the list's equals; if the order isn't found, nothing is
					// removed but the adapter is still notified.
					orders.remove(this.order);
					this.activity.adapter
							.notifyDataSetChanged();
				}
			} else {
				if (!(TextUtils.isEmpty(model.getMsg
						()))) {
					ToastUtil.showToastWithDuration(
							this.activity,
							model.getMsg(), ToastUtil.durationLong)
							.show();
				} else {
					ToastUtil.showToastWithDuration(
							this.activity,
							"\u51fa\u73b0\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5",
							ToastUtil.durationShort).show();
				}
			}
		} else {
			ExceptionMessages.getErrorMessage
					(this.activity, e);
		}
	}
}
