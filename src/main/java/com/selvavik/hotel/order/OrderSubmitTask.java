package com.selvavik.hotel.order;

import android.app.Activity;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.webhacker.RuleCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Booking type 0 (the chain's own site): runs the booking action the room's ActionParam names
 * again with the changed order (room count, coupon), and hands the new query values to the
 * callback. It runs the action through ActionTask against the hotel group's rule (RuleCodec of the
 * group id), with the order's hotel, room type, dates and room count as params; the values the
 * action returns become the confirm screen's query values, and stat 1 counts as success.
 */
final class OrderSubmitTask {
    /** Told the outcome: the order and hotel, the values the site returned, and whether it succeeded. */
    interface SubmitCallback {
        void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> result, boolean success);
    }

    final Activity activity;
    final Order order;
    final Hotel hotel;

    OrderSubmitTask(Activity activity, Order order, Hotel hotel) {
        this.activity = activity;
        this.order = order;
        this.hotel = hotel;
    }

    void submit(ActionParam bookParams, Map<String, Object> extraParams, final SubmitCallback callback) {
        String action = bookParams != null && bookParams.getAction() != null ? bookParams.getAction() : "preorder";
        ActionTask task = ActionTask.create(activity, action, RuleCodec.encode(hotel.getGroupId()));
        task.putParam("hotelid", order.getHid());
        task.putParam("roomtype", order.getRoomType());
        task.putParam("checkin", order.getCheckIn());
        task.putParam("checkout", order.getCheckOut());
        task.setParams(extraParams);
        task.putParam("roomcount", String.valueOf(order.getRoomNum()));
        task.enableLoadingDialog();
        task.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                callback.onOrderResult(order, hotel,
                        result == null ? null : new HashMap<String, Object>(result), stat == 1);
            }
        });
        TaskManager.execute(task);
    }
}
