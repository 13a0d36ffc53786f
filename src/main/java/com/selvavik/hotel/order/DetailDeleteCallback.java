/*
 * Reacts to the end of an order delete on OrderDetailActivity. When the server answers stat 1, it
 * shows success, marks the screen's order deleted and leaves the way openFrom says. Any other
 * answer shows the server's message, or a generic retry text when that message is empty. With no
 * answer at all, the exception's message is shown.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class DetailDeleteCallback
        implements TaskCallback
{

    DetailDeleteCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception)
    {
        // A null result means the request failed, and exception tells why.
        BaseModel basemodel = (BaseModel)obj;
        if (basemodel != null)
        {
            if (basemodel.getStat() == 1)
            {
                ToastUtil.showToastWithDuration(activity, "删除订单成功", ToastUtil.durationShort).show();
                activity.statusText.setText("已删除订单");
                activity.actionButton.setVisibility(View.GONE);
                // This must be set before goBack, so goBack reports the deletion to the list
                // through "deleteOrder".
                activity.orderDeleted = true;
                // Any openFrom other than 0 or 1 keeps the screen open, showing the deleted state.
                if (activity.openFrom == 0)
                {
                    activity.goBack();
                } else
                if (activity.openFrom == 1)
                {
                    OrderDetailActivity.returnToOrderList();
                }
            } else
            if (!TextUtils.isEmpty(basemodel.getMsg()))
            {
                ToastUtil.showToastWithDuration(activity, basemodel.getMsg(), ToastUtil.durationLong).show();
            } else
            {
                ToastUtil.showToastWithDuration(activity, "出现错误，请稍后重试", ToastUtil.durationShort).show();
            }
        } else
        {
            ExceptionMessages.getErrorMessage(activity, exception);
        }
    }

    final OrderDetailActivity activity;
}
