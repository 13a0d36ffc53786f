/*
 * Handles the response to the order-submit JS action on OrderConfirmActivity. Each result builds
 * one OrderStatusEvent for the hotel and an analytics map holding the brand and the days until
 * check-in. A login redirect invalidates the group's session, finishes the flow and reports
 * failure. A success code with an order id logs success and chains a query_order ActionTask, whose
 * OrderQueryCallback and OrderFallbackCallback share this callback and the event. Other outcomes
 * count a retry on the activity, then either pass the message to WebErrorHandler or, once the
 * count reaches 5, give up.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.WebErrorHandler;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class OrderSubmitCallback implements JsResponseCallback {


    final OrderConfirmActivity activity;

    @Override
    public final void onResult(Map<String, Object> map, AsyncDialogTask task, int code, String msg) {

        OrderStatusEvent orderStatusEvent = new OrderStatusEvent();
        orderStatusEvent.hotelId = activity.order.getHid();
        Map eventParams = Analytics.toParamMap(new String[]{"classification", activity.hotel.getBrand()});

        try {
            // A missing or unparseable check-in date only skips the advancedays entry; the other
            // analytics still go out.
            Date curDate = new Date();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date checkindate = sdf.parse(activity.order.getCheckIn());

            // The day count comes from DateUtils between now and check-in, and is logged with a
            // day suffix.
            long days = DateUtils.daysBetween(curDate, checkindate);
            eventParams.put("advancedays", days + "天");
        } catch (Exception e) {

        }

        // This is checked before the result code, so a login redirect is handled even when code is
        // 1.
        if (map != null && map.containsKey("ErrorAction") && TextUtils.equals("Login", map.get("ErrorAction").toString())) {

            ToastUtil.showToastWithDuration(activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.durationLong).show();

            // Marks the stored session for the hotel's group as invalid.
            SessionStore.getSession(InnmallApp.getInstance(),
                    RuleCodec.encode(activity.hotel.getGroupId())).setValid(false);
            OrderConfirmActivity.postFinishEvent();
            orderStatusEvent.success = false;
            EventBus.getDefault().post(orderStatusEvent);

            eventParams.put("reason", "登录失效");
            Analytics.onEventWithMap("orderfailure", eventParams);

            // The dialog is closed here because no follow-up task takes it over on this path.
            if (task.getProgressDialog().isShowing()) {
                task.getProgressDialog().dismiss();
            }
        } else if (code == 1 && map != null) {

            String orderId = "";
            if (map != null && map.containsKey("order_id")) {
                orderId = map.get("order_id").toString();
            }
            if (TextUtils.isEmpty(orderId)) {
                String ErrorMsg = "";
                if (AppConfig.debugMode) {
                    ErrorMsg = "没取到orderid，配置文件没有设置ErrorMsg,请检查是否预订成功";
                }
                ToastUtil.showToastWithDuration(activity, "订单出错了，请尝试重新预订~" + ErrorMsg, ToastUtil.durationLong).show();

                orderStatusEvent.success = false;
                EventBus.getDefault().post(orderStatusEvent);

                eventParams.put("reason", "没有获取到orderid");
                Analytics.onEventWithMap("orderfailure", eventParams);

                if (task.getProgressDialog().isShowing()) {
                    task.getProgressDialog().dismiss();
                }

            } else {

                Analytics.onEventWithMap("ordersuccess", eventParams);

                ActionTask queryTask = ActionTask.create(activity,
                        "query_order",
                        RuleCodec.encode(ChannelTypeUtil.getChannelType(activity.order.getHid())));
                // The query task takes over the same progress dialog, so this path does not
                // dismiss it.
                queryTask.setProgressDialog(task.getProgressDialog());
                queryTask.prepare();
                queryTask.setParams(activity.order.getWebOrderInfo());
                queryTask.setRequestCallback(new OrderQueryCallback(this));
                // On this path the status event is not posted here; OrderFallbackCallback posts it
                // as a success.
                queryTask.setResponseCallback(new OrderFallbackCallback(this, orderStatusEvent));
                TaskManager.getInstance();
                TaskManager.execute(queryTask);

            }

        } else {

            orderStatusEvent.success = false;
            EventBus.getDefault().post(orderStatusEvent);

            // tipsIndex counts failed submits on the activity. Once it reaches 5, the flow ends
            // with a toast instead of going to the error handler, and no failure analytics are
            // sent.
            activity.tipsIndex++;

            if (task.getProgressDialog().isShowing()) {
                task.getProgressDialog().dismiss();
            }

            if (activity.tipsIndex >= 5) {
                ToastUtil.showToastWithDuration(activity, "订单出错了，请尝试重新预订~", ToastUtil.durationLong).show();
                OrderConfirmActivity.postFinishEvent();
            } else {
                // Below the limit, the error handler decides what to show from msg and map, and
                // the failure is logged with msg as the reason.
                WebErrorHandler.handle(activity, msg, map);
                eventParams.put("reason", msg);
                Analytics.onEventWithMap("orderfailure", eventParams);
            }

        }
    }


    OrderSubmitCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
