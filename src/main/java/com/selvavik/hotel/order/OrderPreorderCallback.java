/*
 * Processes the pre-order web response for OrderConfirmActivity. When the result code is 1, the
 * map exists and the response is not a login redirect, it reads order_id. An empty id reports
 * error 100 on the task. Otherwise the activity's order is filled from the map (user rank,
 * hotline, room count, total price) and set to status 0 with the web order id as its out id. The
 * response map and the activity's query params are then merged into the order's web info. Failed
 * or login-redirect responses leave without any change.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.WebRequestCallback;

import java.util.HashMap;
import java.util.Map;

final class OrderPreorderCallback implements WebRequestCallback {

    final OrderConfirmActivity activity;

    @Override
    public final void onResponse(Map<String, Object> map, ActionTask task, int resultCode) {

        // The do/while(false) lets each guard break to the end of the method, and the return after
        // the main work does the same.
        do {

            if (1 != resultCode || null == map)
                break;

            // An ErrorAction of Login marks an expired session, and nothing is stored.
            if (map.containsKey("ErrorAction") && TextUtils.equals("Login", map.get("ErrorAction").toString()))
                break;

            String orderId;
            if (!map.containsKey("order_id")) {
                orderId = "";
            } else {
                orderId = map.get("order_id").toString();
            }
            
            if (TextUtils.isEmpty(orderId)) {
                String mErrorMsg = "";
                if (AppConfig.debugMode) {
                    mErrorMsg = "没取到orderid，配置文件没有设置ErrorMsg,请检查是否预订成功";
                }
                task.reportError(100, "预订失败，请稍后重试~" + mErrorMsg);
            } else {

                if (map.containsKey("session.userrank")) {
                    activity.order.setUserRank(map.get("session.userrank").toString());
                }

                // When the response gives no rank, it falls back to the stored session for the
                // hotel's group, looked up by the encoded group id.
                if (TextUtils.isEmpty(activity.order.getUserRank())) {
                    activity.order.setUserRank(SessionStore.getSession(InnmallApp.getInstance(),
                            RuleCodec.encode(activity.hotel.getGroupId())).get("session.userrank"));
                }
                
                if (map.containsKey("tel400")) {
                    activity.order.setTel400(map.get("tel400").toString());
                }
                
                if (map.containsKey("roomcount")) {
                    // A room count that is not numeric is ignored and the previous room number is
                    // kept.
                    try {
                        activity.order.setRoomNum(Integer.parseInt(map.get("roomcount").toString()));
                    } catch (Exception ex) {
                    }
                }

                activity.order.setStatusDesc("预订成功");
                activity.order.setStatus(0);
                // The inner order id stays empty at this point, and the web order id is kept as
                // outOid.
                activity.order.setOrderId("");
                activity.order.setOutOid(orderId);
                activity.order.setTips("");

                if (map.containsKey("price_total")) {
                    activity.order.setTotalPrice(map.get("price_total").toString());
                }
                
                int resultSize = map.size();
                int querySize = activity.queryParams == null ? 0 : activity.queryParams.size();
                // The map is sized for both sources. Query params are put last, so they win on
                // duplicate keys: if both hold price_total, the query value is kept.
                Map order_webInfo = new HashMap<Object, Object>(resultSize + querySize);

                if (map != null) {
                    order_webInfo.putAll(map);
                }

                if (activity.queryParams != null) {
                    order_webInfo.putAll(activity.queryParams);
                }

                activity.order.setWebOrderInfo((HashMap<String, Object>) order_webInfo);

            }

            return ;

        } while (false);


    }


    OrderPreorderCallback(OrderConfirmActivity activity) {
        this.activity = activity;

    }


}
