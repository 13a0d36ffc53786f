/*
 * Handles the result of cancelling an order through the web layer. A code other than 1 opens an
 * alert offering to call the order's phone number or to wait; its two button listeners reach the
 * activity through this callback. Code 1 stops any running web task and then, for a local order,
 * updates and stores it directly, or for a remote one asks the server for its new state. In both
 * success cases an OrderStatusEvent carrying the order id is posted.
 */
package com.selvavik.hotel.order;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.event.OrderStatusEvent;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;
import com.selvavik.hotel.widget.CustomAlertDialog;

import java.util.Map;

import de.greenrobot.event.EventBus;

final class CancelWebCallback implements JsResponseCallback
{
    CancelWebCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask asyncdialogtask, int i, String s)
    {
        if (i != 1)
        {
            CustomAlertDialog customalertdialog = new CustomAlertDialog(activity);
            customalertdialog.setContent(ListUtils.concat("取消订单失败:", s, "\n您也可以致电酒店客服取消订单。"));
            customalertdialog.setPositiveButton("立即致电", new CallServiceDialogListener(this));
            customalertdialog.setNegativeButton("稍候", new DismissDialogListener(this));
            customalertdialog.show();
            if (asyncdialogtask.getProgressDialog() != null)
            {
                asyncdialogtask.getProgressDialog().dismiss();
            }
        } else
        {
            // A web task whose status is anything other than 2 is cancelled before the order state
            // is changed.
            if (activity.webTask != null && activity.webTask.getStatus() != 2)
            {
                activity.webTask.cancel();
            }
            if (activity.order.isLocalOrder())
            {
                if (asyncdialogtask.getProgressDialog() != null)
                {
                    asyncdialogtask.getProgressDialog().dismiss();
                }
                activity.orderChanged = true;
                // The local store is written before rebinding, so the stored copy and the screen
                // show the same order object.
                LocalOrderStore.getInstance(InnmallApp.getInstance()).update(activity.order);
                activity.statusText.setText("已取消订单");
                activity.actionButton.setText("删除订单");
                activity.bindLocalOrder(activity.order);
            } else
            {
                // A remote order keeps the progress dialog open and passes it to the refresh,
                // which reloads the status from the server.
                activity.refreshOrderStateWithDialog(activity.order.getOrderId(), "正在刷新订单状态", asyncdialogtask.getProgressDialog());
            }
            EventBus.getDefault().post(new OrderStatusEvent(activity.order.getOrderId()));
        }
    }

    final OrderDetailActivity activity;
}
