/*
 * On a long press of an order row, opens a menu titled with the hotel name. Its single delete
 * entry is handled by DeleteOrderMenuListener.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.widget.CustomAlertDialog;

final class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final OrderListActivity activity;

	OrderItemLongClickListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		Order order = (Order) parent.getAdapter().getItem(position);
		// A null adapter item shows nothing, but true is still returned, so the long press is
		// consumed and no item click follows.
		if (order != null) {
			CustomAlertDialog dialog = new CustomAlertDialog
					(this.activity);
			dialog.setTitle(order.getHotelName());
			dialog.setItems(new String[] { "\u5220\u9664\u8ba2\u5355"
			}, new DeleteOrderMenuListener(this, order));
			dialog.show();
		}
		return true;
	}
}
