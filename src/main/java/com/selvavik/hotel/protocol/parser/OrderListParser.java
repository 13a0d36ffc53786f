/*
 * Parses an order list response into an OrderListResult holding a paging sinceId and the orders
 * built from the "orders" array by Order.fromJson.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * 订单列表
 */
public final class OrderListParser extends ModelParser {

    @Override
    protected BaseModel parseResult(final JSONObject jo) {
        final OrderListResult model = new OrderListResult();
        if (jo != null) {
            // Both calls write sinceId and the second always runs last, so the stored value is the
            // one under the "sinceId" key.
            model.setSinceId(jo.getString("orderlist"));

            model.setSinceId(jo.getString("sinceId"));
            final com.alibaba.fastjson.JSONArray orderList = jo.getJSONArray("orders");
            final int n = ListUtils.size(orderList);
            // With no orders the setter is skipped and the result keeps its default list.
            if (n > 0) {
                final ArrayList<Order> orders = new ArrayList<Order>(n);
                for (int i = 0; i < n; i++) {
                    // Orders for which fromJson returns null are dropped, so 3 entries with one
                    // null give a list of 2.
                    final Order order = Order.fromJson(orderList.getJSONObject(i));
                    if (order != null) {
                        orders.add(order);
                    }
                }
                model.setOrders(orders);
            }

        }

        return model;
    }

}
