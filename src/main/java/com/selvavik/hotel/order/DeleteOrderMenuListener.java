/*
 * Handles the one-entry menu shown on a long press in the order list. Entry 0 deletes the order
 * when it is local or its canDel flag is non-zero; otherwise it shows a long toast saying why not.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.widget.ToastUtil;

final class DeleteOrderMenuListener implements DialogInterface.OnClickListener {
	final OrderItemLongClickListener outer;
	final Order order;

	DeleteOrderMenuListener(
			OrderItemLongClickListener outer, Order order) {
		this.outer = outer;
		this.order = order;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Only index 0 exists in the menu built by OrderItemLongClickListener; any other index
		// does nothing and leaves the dialog open.
		switch (which) {
			case 0: {
				dialog.dismiss();
				if (this.order.isLocalOrder() || this
						.order.getCanDel() != 0) {// 删除订单
					OrderListActivity.deleteOrder(this.outer.activity, this.order);
				} else {
					// The order's delete description is shown when present; a null or empty one
					// falls back to a fixed message.
					final String delDesc = this.order.getDelDesc();
					final String deleteLimit = TextUtils.isEmpty
							(delDesc) ? "\u8be5\u8ba2\u5355\u6682\u65f6\u4e0d\u53ef\u5220\u9664" :
							delDesc;
					ToastUtil.showToastWithDuration(
							this.outer.activity,
							deleteLimit,
							ToastUtil
									.durationLong).show();
				}
				break;
			}
		}
	}
}
