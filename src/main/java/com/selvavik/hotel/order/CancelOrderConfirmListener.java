/*
 * Confirms the cancel dialog for orders that carry a cancel rule. It first stops the detail
 * screen's countdown. Then, for an order still in status 0 or 5, it looks the rule up again and
 * runs a cancel_order ActionTask. The task's parameters are the hotel id, the order id, the stored
 * login and the order's web info. When the task ends, CancelWebCallback updates the screen.
 * ChainCancelOrderCallback gets this listener and reaches the activity and its order through
 * outer.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.RuleRepository;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.widget.DialogButtonListener;

import java.util.HashMap;

final class CancelOrderConfirmListener extends DialogButtonListener {
    final OrderDetailActionListener outer;
    final int ruleId;

    CancelOrderConfirmListener(
            OrderDetailActionListener outer, int ruleId) {
        this.outer = outer;
        this.ruleId = ruleId;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        dialog.dismiss();
        // Message 1 is removed before message 2 is sent, so no pending message 1 on the countdown
        // handler runs after the dialog is confirmed.
        outer.activity.countdownHandler.removeMessages(1);
        outer.activity.countdownHandler.sendEmptyMessage(2);

        // 状态为0或5时, 检查规则是否完备, 然后通过webhacker取消订单
        if (outer.activity.order.getStatus() == 0
                || outer.activity.order.getStatus() == 5) {
            try {
                // The rule is read again at click time. If it no longer has actions or
                // cancel_order, the phone fallback below is offered when a 400 number exists;
                // otherwise the click ends here.
                JSONObject rule = RuleRepository.getInstance(InnmallApp.getInstance()).getRule(ruleId);
                if (rule != null && rule.containsKey("actions") && rule.getJSONObject("actions").containsKey("cancel_order")) {
                    // The task, the check and the credentials all use the ruleId passed in.
                    final ActionTask task = ActionTask.create
                            (outer.activity, "cancel_order", ruleId);

                    HashMap<String, Object> param = new HashMap<String, Object>(10);
                    param.put("hotelid", outer.activity.order.getWebHotelId());
                    param.put("order_id", outer.activity.order.getOutOid());
                    // The login fields come from the session stored under the encoded rule id, so
                    // they belong to the same rule as the task.
                    param.put("username", SessionStore.getSession
                            (outer.activity, RuleCodec.encode(String.valueOf(ruleId)))
                            .get("username"));
                    param.put("passwd", SessionStore.getSession(
                            outer.activity, RuleCodec.encode(String.valueOf(ruleId)))
                            .get("passwd"));
                    // The web order info is merged after the fixed keys, so any hotelid, order_id,
                    // username or passwd key it holds replaces the value put above.
                    if (outer.activity.order.getWebOrderInfo() != null) {
                        param.putAll(outer.activity.order.getWebOrderInfo());
                    }
                    // logintype is dropped after the merge, so it never reaches the task, even
                    // when the web order info holds it.
                    param.remove("logintype");
                    task.setParams(param);

                    task.keepDialogOpen();
                    // CancelWebCallback updates the screen when the task ends.
                    // ChainCancelOrderCallback applies a successful result to the order.
                    task.addCallback(new CancelWebCallback
                            (outer.activity));
                    task.setResultListener(new ChainCancelOrderCallback(this));

                    TaskManager.getInstance();
                    TaskManager.execute(task);
                } else if (!TextUtils.isEmpty(outer.activity.order.getTel400())) {
                    OrderDetailActivity.offerPhoneCancel(outer.activity);
                }
            } catch (JSONException e) {
                // Malformed rule JSON is only logged. By then the dialog is already dismissed and
                // the countdown already switched, and no cancel runs.
                LogUtil.error("orderdetail", "cancel localorder fail:" + e);
            }
        }
    }
}
