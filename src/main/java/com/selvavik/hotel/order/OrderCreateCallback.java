/*
 * Handles the result of an order-creation task for OrderConfirmActivity. When stat is 1, it copies
 * the server's ids, status, pay info and alert into the activity's order and then hands off to
 * onOrderCreated. A failed stat shows the server alert if there is one, and otherwise a short
 * toast with the server message or a default text. A null result reports the task exception
 * through ExceptionMessages.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderCreateCallback implements TaskCallback {
    final OrderConfirmActivity activity;

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception innERROR) {
        // A null data means the task failed, and innERROR then carries the cause.
        OrderCreateInfo info = (OrderCreateInfo) data;
        if (info != null) {
            if (info.getStat() == 1) {
                Order order = activity.order;
                if (order != null && info != null) {
                    order.setOutOid(info.getOutId());
                    order.setOrderId(info.getInnerId());
                    order.setStatus(info.getStatus());
                    order.setStatusDesc(info.getStatusDesc());
                    order.setPayInfo(info.getPayInfo());
                    order.setAlert(info.getAlert());

                    // Basic info, when present, replaces the out id set above with its own
                    // order_id and adds the total price and user rank.
                    if (info.getBasicInfo() != null) {

                        order.setTotalPrice(info.getBasicInfo().price_total);
                        order.setUserRank(info.getBasicInfo().userrank);
                        order.setOutOid(info.getBasicInfo().order_id);
                    }

                }
                // This runs even when the activity holds no order, so the next step still receives
                // the raw create info.
                OrderConfirmActivity.onOrderCreated(activity, info);
            } else if (info.getAlert() != null) {
                OrderConfirmActivity.showAlert(activity, info.getAlert());
            } else {
                String message = info.getMsg();
                if (TextUtils.isEmpty(message)) {
                    // Default failure text used when the server sends no message.
                    message = "创建订单失败~";
                }

                if (!TextUtils.isEmpty(info.getMsg())) {
                }
                ToastUtil.showToastWithDuration(activity, message, ToastUtil.durationShort).show();
            }
        } else {
            ExceptionMessages.getErrorMessage(activity,
                    innERROR);

        }
    }

    OrderCreateCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

}
