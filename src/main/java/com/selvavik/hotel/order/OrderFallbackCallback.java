/*
 * Marks the shared OrderStatusEvent as successful and posts it on the default EventBus. It then
 * finishes order creation with a fresh OrderCreateInfo whose status is 0. OrderSubmitCallback
 * registers it as the query task's response callback.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.Map;

final class OrderFallbackCallback implements JsResponseCallback {

    final OrderSubmitCallback submitCallback;
    final OrderStatusEvent orderStatusEvent;

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int code, String msg) {
        orderStatusEvent.success = true;
        EventBus.getDefault().post(orderStatusEvent);

        OrderCreateInfo createInfo = new OrderCreateInfo();
        createInfo.setStatus(0);

        OrderConfirmActivity.onOrderCreated(submitCallback.activity, createInfo);
    }

    OrderFallbackCallback(OrderSubmitCallback submitCallback, OrderStatusEvent orderStatusEvent) {
        this.submitCallback = submitCallback;

        this.orderStatusEvent = orderStatusEvent;
    }
}
