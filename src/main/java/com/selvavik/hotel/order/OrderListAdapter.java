/*
 * Feeds a list of orders to a ListView: it reads the public orders list that its owner sets, and
 * getView fills one recycled row per position from the Order at that position, with text() turning
 * null fields into empty strings so no row shows "null".
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * Rows of "my orders": hotel, status, room and stay, price. Local orders (made on a chain's site,
 * not yet uploaded) are marked as such.
 */
public final class OrderListAdapter extends BaseAdapter {
    final OrderListActivity activity;
    /**
     * getItem reads this list directly, so rows can be asked for only once it has been set.
     */
    public ArrayList<Order> orders;

    public OrderListAdapter(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return ListUtils.size(orders);
    }

    @Override
    public Order getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts. Every view is set again below on each call, so
        // nothing from a previous order stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.order_list_item, parent, false);
        }
        Order order = getItem(position);
        ((TextView) convertView.findViewById(R.id.order_item_hotel_tv)).setText(order.getHotelName());
        ((TextView) convertView.findViewById(R.id.order_item_status_tv)).setText(
                order.isLocalOrder() ? text(order.getStatusDesc()) + "(未同步)" : text(order.getStatusDesc()));
        // With room "Deluxe" and 2 rooms the line reads "Deluxe  2间". An empty or null name leaves
        // just "2间".
        String room = order.getRoomTypeName();
        ((TextView) convertView.findViewById(R.id.order_item_room_tv)).setText(
                (TextUtils.isEmpty(room) ? "" : room + "  ") + order.getRoomNum() + "间");
        ((TextView) convertView.findViewById(R.id.order_item_date_tv)).setText(
                "入住 " + text(order.getCheckIn()) + "  离店 " + text(order.getCheckOut()));
        // A price holding either yen sign is shown unchanged, and "368" becomes "¥368". An empty
        // price is passed through as it is.
        String price = order.getTotalPrice();
        ((TextView) convertView.findViewById(R.id.order_item_price_tv)).setText(
                TextUtils.isEmpty(price) || price.contains("¥") || price.contains("￥") ? price : "¥" + price);
        return convertView;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
