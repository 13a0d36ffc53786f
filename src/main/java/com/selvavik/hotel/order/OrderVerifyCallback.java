/*
 * Handles the result of order verification for OrderConfirmActivity. A stat of 1 installs the
 * verified order on the activity, clears its choice data and pending guest-name edit, applies the
 * verify info and refreshes the view. Stat 3 and other failures show the server message or a
 * default toast, and a null result reports the task exception. After any non-success result, a
 * pending form item with a cached guest name gets that name written back to the model and to its
 * input view, and then both are cleared.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderVerifyCallback implements TaskCallback {


    final OrderConfirmActivity activity;
    private final Order order;

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception innERROR) {
        OrderVerifyInfo info = (OrderVerifyInfo) data;
        if (info != null) {
            if (info.getStat() == 1) {
                // On success the pending edit is discarded, and the early return also skips the
                // restore step below.
                activity.pendingFormItem = null;
                activity.guestNameCache = null;
                activity.order = order;
                activity.order.setChoiceData(null);
                activity.orderVerifyInfo = info;

                OrderDataHelper.applyVerifyInfo(activity.order, info);
                activity.refreshOrderView();
                return;
            } else if(info.getStat() == 3) {
                String sMsg = info.getMsg();
                if (TextUtils.isEmpty(sMsg)) {
                    // Default text for stat 3 when the server sends no message.
                    sMsg = "房型不可预订，为您获取最新房态";
                }

                Context hApp = activity;
                ToastUtil.showToastWithDuration(hApp, sMsg, ToastUtil.durationLong).show();
            } else {
                String sMsg = info.getMsg();
                if (TextUtils.isEmpty(sMsg)) {
                    sMsg = "验证订单失败~";
                }
                Context hContext = activity;
                ToastUtil.showToastWithDuration(hContext, sMsg, ToastUtil.durationLong).show();

            }
        } else {
            ExceptionMessages.getErrorMessage(activity,
                    innERROR);
        }

        if (activity.pendingFormItem != null && activity.guestNameCache != null) {
            activity.pendingFormItem.setValue(activity.guestNameCache);
            // The input view is found by tag, the tag being the form item itself; if no view
            // matches, only the model value is restored.
            HuoliInputItem item = (HuoliInputItem) activity.orderFormContainer.findViewWithTag(activity.pendingFormItem);
            if (item != null) {
                item.setValue(activity.guestNameCache);
            }
            activity.pendingFormItem = null;
            activity.guestNameCache = null;
        }

    }


    public OrderVerifyCallback(OrderConfirmActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }
}
