/*
 * Handles the result of a web-side order refresh. Code 1 is followed by a server query of the
 * order. Any other code ends the pull-to-refresh here and, unless silent, shows the message, or a
 * fixed fallback when it is empty, as a long toast.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class RefreshOrderCallback implements JsResponseCallback
{
    public RefreshOrderCallback(OrderDetailActivity activity, boolean silent)
    {
        super();
        this.activity = activity;
        this.silent = false;
        this.silent = silent;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask asyncdialogtask, int i, String s)
    {
        if (i != 1)
        {
            if (TextUtils.isEmpty(s))
            {
                s = "刷新订单失败，请稍后重试~";
            }
            if (!silent)
            {
                ToastUtil.showToastWithDuration(activity, s, ToastUtil.durationLong).show();
            }
            activity.pullRefreshView.onRefreshComplete();
        } else
        {
            activity.queryOrder(activity.order.getOrderId());
        }
    }

    /**
     * When true, a failed refresh shows no toast, but the pull-to-refresh is still ended.
     */
    boolean silent;
    final OrderDetailActivity activity;

}
