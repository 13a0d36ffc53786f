/*
 * Handles the result of an order-cancel request for the order detail screen. A null result means
 * the request failed, and the exception is turned into an error message. A result with stat 1
 * updates the on-screen status text, the order model and the buttons. Any other stat shows the
 * server's message.
 */
package com.selvavik.hotel.order;

import android.view.View;
import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class CancelOrderCallback implements TaskCallback
{
    CancelOrderCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception)
    {
        BaseModel basemodel = (BaseModel)obj;
        if (basemodel != null)
        {
            if (basemodel.getStat() == 1)
            {
                ToastUtil.showToastWithDuration(activity, "订单已取消~", ToastUtil.durationShort).show();
                activity.statusText.setText("已取消");
                activity.actionButton.setText("删除订单");
                activity.order.setStatus(1);
                activity.order.setStatusDesc("已取消");
                activity.cancelButton.setVisibility(View.GONE);
                activity.orderChanged = true;
                // The progress dialog is handed on rather than dismissed, so the follow-up status
                // refresh reuses it; orderChanged records that the order was modified.
                activity.refreshOrderStateWithDialog(activity.order.getOrderId(), "正在刷新订单状态", asyncdialogtask.getProgressDialog());
            } else
            {
                if (asyncdialogtask.getProgressDialog() != null)
                {
                    asyncdialogtask.getProgressDialog().dismiss();
                }
                ToastUtil.showMessageToast(activity, basemodel.getMsg());
            }
        } else
        {
            // The progress dialog is closed on both failure paths so the screen isn't left behind
            // it.
            ExceptionMessages.getErrorMessage(activity, exception);
            if (asyncdialogtask.getProgressDialog() != null)
            {
                asyncdialogtask.getProgressDialog().dismiss();
                return;
            }
        }
    }

    final OrderDetailActivity activity;
}
