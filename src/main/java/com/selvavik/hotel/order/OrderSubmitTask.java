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
 * callback. It rides on ActionTask, whose rule interpreter is not written yet (a later issue), so
 * for now the callback is told the submit failed.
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
