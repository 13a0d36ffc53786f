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
    ChainOrderSubmitCallback(OrderConfirmActivity paramOrderConfirmActivity) { activity = paramOrderConfirmActivity; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void onOrderResult(Order paramOrder, Hotel paramHotel, HashMap<String, Object> paramHashMap, boolean paramBoolean)
    {
        if ((paramHashMap != null) && (paramHashMap.containsKey("ErrorAction")) && (TextUtils.equals("Login", paramHashMap.get("ErrorAction").toString())))
        {
            ToastUtil.showToastWithDuration(this.activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.durationLong).show();
            SessionStore.getSession(InnmallApp.getInstance(), RuleCodec.encode(paramHotel.getGroupId())).setValid(false);
            OrderConfirmActivity.postFinishEvent();
            return;
        }
        if (paramBoolean)
        {
            this.activity.order = paramOrder;
            this.activity.queryParams = paramHashMap;
            this.activity.refreshOrderView();
        }
    }
}
