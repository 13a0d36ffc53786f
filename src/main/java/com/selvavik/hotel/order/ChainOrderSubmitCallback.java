/*
 * Handles the result of an order submit on the confirm screen. A result whose ErrorAction is
 * "Login" means the chain-site request expired: it toasts that the user must book again, marks the
 * stored session for the hotel's encoded group id invalid, and closes the order screens. Otherwise
 * a successful submit stores the order and the result map on the activity and redraws it.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;

final class ChainOrderSubmitCallback implements OrderSubmitTask.SubmitCallback {
    final OrderConfirmActivity activity;
    ChainOrderSubmitCallback(OrderConfirmActivity orderConfirmActivity) { activity = orderConfirmActivity; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void onOrderResult(Order order, Hotel hotel, HashMap<String, Object> result, boolean success)
    {
        if ((result != null) && (result.containsKey("ErrorAction")) && (TextUtils.equals("Login", result.get("ErrorAction").toString())))
        {
            ToastUtil.showToastWithDuration(this.activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.durationLong).show();
            SessionStore.getSession(InnmallApp.getInstance(), RuleCodec.encode(hotel.getGroupId())).setValid(false);
            // Returning here skips the success branch, even when success is true.
            OrderConfirmActivity.postFinishEvent();
            return;
        }
        if (success)
        {
            this.activity.order = order;
            this.activity.queryParams = result;
            this.activity.refreshOrderView();
        }
    }
}
