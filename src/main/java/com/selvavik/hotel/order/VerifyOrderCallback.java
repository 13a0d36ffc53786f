package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.webhacker.WebErrorHandler;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;

/**
 * Result of the verify that BookingController runs when a room is booked: on stat 1 the verified
 * form, price and coupons are put on the order and the confirm screen opens; otherwise the
 * server's message (or the request error) is shown and the guest stays on the hotel.
 */
final class VerifyOrderCallback implements TaskCallback {
    final BookingController controller;

    VerifyOrderCallback(BookingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception exception) {
        OrderVerifyInfo info = (OrderVerifyInfo) data;
        if (info == null) {
            ExceptionMessages.getErrorMessage(controller.activity, exception);
            return;
        }
        if (info.getStat() == 1) {
            OrderDataHelper.applyVerifyInfo(controller.order, info);
            if (info.getAlert() != null) {
                controller.order.setAlert(info.getAlert());
            }
            if (!TextUtils.isEmpty(info.getTips())) {
                controller.order.setTips(info.getTips());
            }
            if (controller.order.getBookingType() == Order.BOOKTYPE_CONFIG) {
                // Booking type 0 books on the chain's own site: its preorder action gives the
                // confirm screen's query values (create_order sends them).
                new OrderSubmitTask(controller.activity, controller.order, controller.hotel).submit(null, null,
                        new PreorderResult(controller));
                return;
            }
            OrderConfirmActivity.startOrderSuccess(controller.activity, controller.order, controller.hotel, info);
        } else {
            String msg = info.getMsg();
            if (TextUtils.isEmpty(msg)) {
                msg = info.getStat() == 3 ? "房型不可预订，请选择其他房型~" : "验证订单失败~";
            }
            ToastUtil.showToastWithDuration(controller.activity, msg, ToastUtil.durationLong).show();
        }
    }

    /** The chain site's preorder: opens the confirm screen with its values, or shows why it failed. */
    static final class PreorderResult implements OrderSubmitTask.SubmitCallback {
        final BookingController controller;

        PreorderResult(BookingController controller) {
            this.controller = controller;
        }

        @Override
        public void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> result, boolean success) {
            if (success) {
                OrderConfirmActivity.startOrderConfirm(controller.activity, order, hotel, result, null);
            } else {
                WebErrorHandler.handle(controller.activity, null, result);
            }
        }
    }
}
