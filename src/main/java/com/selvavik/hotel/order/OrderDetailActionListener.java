/*
 * Runs the detail screen's action button, which cancels or deletes the order depending on its
 * booking type and status. It first picks a rule id: the encoded rule in the web order info, or
 * else the channel type of the hotel id. For rule-config bookings in status 0 or 5, a cancel
 * dialog opens when the rule has a cancel_order action; in other statuses the order is deleted at
 * once if local, or after a confirm dialog if not. Other bookings cancel through a confirm dialog
 * and delete through DeleteOrderTask. Every dialog button listener gets this listener, so it can
 * reach the activity.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.Order;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.RuleRepository;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class OrderDetailActionListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailActionListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any exception during the click is logged, so a failure leaves the screen as it was.
        try {
            // 取消或删除订单
            int ruleId = -1;
            // 优先从webOrderInfo获取规则Id, 无法获取时根据hid获取规则Id
            if (activity.order.getWebOrderInfo() != null &&
                    activity.order.getWebOrderInfo().containsKey("rule")) {
                try {
                    ruleId = RuleCodec.decode(activity.order.getWebOrderInfo().get
                            ("rule")
                            .toString());
                } catch (Exception e) {
                    ruleId = -1;
                }
            }

            if (ruleId == -1) {
                // This fallback decode is outside the inner try, so a failure here goes to the
                // outer catch and the click does nothing more.
                ruleId = RuleCodec.decode(ChannelTypeUtil.getChannelType(activity.order.getHid()));
            }

            if (activity.order.getBookingType() == Order.BOOKTYPE_CONFIG) {

                // Statuses 0 and 5 are the cancellable ones, as in CancelOrderConfirmListener;
                // every other status takes the delete path.
                if (activity.order.getStatus() != 0
                        && activity.order.getStatus() != 5) {
					/* 删除订单:
					 * ----本地订单直接删除
					 * ----否则提示删除确认*/
                    if (activity.order.isLocalOrder()) {
                        // A local order needs no server call. It is removed from the store and the
                        // screen is updated before leaving.
                        LocalOrderStore.getInstance(InnmallApp.getInstance()).removeOrder(activity.order);
                        ToastUtil.showToastWithDuration(activity, "\u5220\u9664\u8ba2\u5355\u6210\u529f",
                                ToastUtil.durationShort).show();
                        activity.statusText.setText("\u5df2\u5220\u9664\u8ba2\u5355");
                        activity.actionButton.setVisibility(View.GONE);
                        activity.orderDeleted = true;
                        // The detail task may be null. When it exists and its status is anything
                        // but 2, it is cancelled before the screen is left.
                        if (activity.detailTask != null) {
                            if (activity.detailTask.getStatus() != 2) {
                                activity.detailTask.cancel();
                            }
                        }
                        // 根据进入详情的来源返回
                        if (activity.openFrom == 0) {
                            activity.goBack();
                        } else if (activity.openFrom == 1) {
                            OrderDetailActivity.returnToOrderList();
                        } else {
                            activity.goBack();
                        }
                    } else {
                        CustomAlertDialog dialog = new
                                CustomAlertDialog(activity);
                        dialog.setContent("\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u4e2a\u8ba2\u5355\u5417\uff1f");
                        // The positive button deletes through the server; the negative one only
                        // closes the dialog.
                        dialog.setPositiveButton("\u662f\u7684", new
                                ConfirmRemoteCancelListener(this));
                        dialog.setNegativeButton("\u4e0d\u5220\u9664", new
                                KeepLocalOrderListener(this));
                        dialog.show();
                    }
                } else {
                    // 取消订单
                    Analytics.onEvent("ordercancel");
                    // Only a pay_support_cancel string equal to "0" blocks the cancel with a
                    // toast; any other value lets it go on.
                    if (activity.order.getWebOrderInfo() != null && TextUtils.equals("0", ListUtils.getString(activity.order.getWebOrderInfo(),
                            "pay_support_cancel"))) {
                        ToastUtil.showMessageToast(activity,
                                "\u8be5\u8ba2\u5355\u73b0\u5728\u4e0d\u80fd\u53d6\u6d88~");
                    } else {
                        // If no rule exists for this id, or the rule has no actions, nothing
                        // happens at all. The phone offer needs a rule with actions but without
                        // cancel_order.
                        JSONObject rule = RuleRepository.getInstance(InnmallApp.getInstance()).getRule(ruleId);
                        if (rule != null && rule.containsKey("actions")) {
                            JSONObject actions = rule.getJSONObject
                                    ("actions");
                            if (actions != null && actions.containsKey("cancel_order")) {
                                CustomAlertDialog dialog = new
                                        CustomAlertDialog(activity);
                                dialog.setContent("\u786e\u5b9a\u8981\u53d6\u6d88\u8fd9\u4e2a\u8ba2\u5355\u5417\uff1f");
                                // Here the confirming CancelOrderConfirmListener is the negative
                                // button and StayDialogDismissListener the positive one. The rule
                                // id chosen above is passed on, so the task, its check and its
                                // login all use the same rule.
                                dialog.setNegativeButton("\u662f\u7684",
                                        new CancelOrderConfirmListener(this, ruleId));
                                dialog.setPositiveButton("\u7ee7\u7eed\u4f4f",
                                        new StayDialogDismissListener(this));
                                dialog.show();
                            } else if (!TextUtils.isEmpty(activity.order.getTel400())) {
                                OrderDetailActivity.offerPhoneCancel(activity);
                            }
                        }
                    }
                }
            } else {
                // No rule is consulted for other booking types. Cancelling goes through a confirm
                // dialog and OrderRequestTask, while deleting runs DeleteOrderTask with no dialog.
                if (activity.order.getStatus() == 0 || activity.order.getStatus() == 5) {// 取消前提醒用户
                    CustomAlertDialog dialog = new CustomAlertDialog(activity);
                    dialog.setContent("\u786e\u5b9a\u8981\u53d6\u6d88\u8fd9\u4e2a\u8ba2\u5355\u5417\uff1f");
                    dialog.setPositiveButton("\u662f\u7684", new
                            ConfirmCancelTaskListener(this));
                    dialog.setNegativeButton("\u7ee7\u7eed\u4f4f", new
                            KeepOrderCancelListener(this));
                    dialog.show();
                } else {
                    // 删除订单任务
                    DeleteOrderTask deleteTask = new DeleteOrderTask(activity, activity
                            .order);
                    deleteTask.addCallback(new DetailDeleteCallback
                            (activity));
                    TaskManager.getInstance();
                    TaskManager.execute(deleteTask);
                }
            }
        } catch (Exception e) {
            Log.e("OrderDetailActionListener", "order action failed", e);
        }
    }
}
