/*
 * Applies the result of an order query to the detail screen. A successful order (stat 1) replaces
 * the activity's order, is marked as not local and rebinds the views. A failed stat shows the
 * server message, or a fixed fallback, as a toast. A null result shows the exception message in
 * the error view with a retry listener.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class QueryOrderCallback implements TaskCallback
{
    QueryOrderCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception)
    {
        Order order = (Order)obj;
        // The pull-to-refresh indicator is stopped first so it ends on every path, although the
        // chained web refresh below starts it again.
        activity.pullRefreshView.onRefreshComplete();
        String s;
        if (order != null)
        {
            order.setBookingType(1);
            if (order.getStat() == 1)
            {
                activity.order = order;
                activity.order.setLocalOrder(false);
                activity.orderChanged = true;
                activity.bindOrderViews();
                if (activity.webTask == null && activity.order.getBookingType() == Order.BOOKTYPE_CONFIG)
                {
                    activity.refreshWebOrder(true);
                    activity.pullRefreshView.setRefreshing();
                }
            } else
            {
                s = order.getMsg();
                if (TextUtils.isEmpty(s))
                {
                    s = "查询失败";
                }
                ToastUtil.showToastWithDuration(activity, s, ToastUtil.durationShort).show();
                // The full error view with retry appears only while no content is shown, so an
                // order already on screen stays visible after a failed query.
                if (activity.contentView.getVisibility() != View.VISIBLE)
                {
                    activity.netContainer.showError(s, new ReQueryClickListener(activity));
                }
            }
        } else
        {
        	s = ExceptionMessages.getErrorMessage(activity, exception);
            activity.netContainer.showError(s, new ReQueryClickListener(activity));
        }
    }

    final OrderDetailActivity activity;
}
