package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Date;

/**
 * One order: its status (and the time left to pay), the hotel and stay, the order's form rows,
 * and the actions on it: pay, cancel (asking first) or delete, call the hotel, share, open the
 * hotel. Pull down to query it again. A server order is loaded by its id (extra "oid"); a local
 * order (made on a chain's site, not uploaded) comes whole (extra "order").
 *
 * Leaving hands the list (request 1) the changed order ("order") and whether it was deleted
 * ("deleteOrder").
 */
public class OrderDetailActivity extends OrderBaseActivity {
    /** Extra: the order id to load. */
    public static final String EXTRA_ORDER_ID = "oid";
    /** Extra: how the screen was opened; 0 = leave by going back, 1 = leave to the order list. */
    static final String EXTRA_FROM = "from";

    Order order;
    String orderId;
    boolean orderChanged;
    boolean orderDeleted;
    int openFrom;

    /** Message 1 ticks the pay countdown, message 2 hides it. */
    Handler countdownHandler = new CountdownHandler(this);
    Date payDeadline;

    @InjectView(id = R.id.order_detail_refresh_view)
    PullToRefreshScrollView pullRefreshView;
    @InjectView(id = R.id.order_detail_content)
    View contentView;
    @InjectView(id = R.id.orderStatus_view)
    View statusView;
    @InjectView(id = R.id.orderStatus_tv)
    TextView statusText;
    @InjectView(id = R.id.order_detail_countdown_tv)
    TextView countdownText;
    @InjectView(id = R.id.order_detail_tips_tv)
    TextView tipsText;
    @InjectView(id = R.id.basicinfo_view)
    View basicInfoView;
    @InjectView(id = R.id.order_detail_hotel_view)
    View hotelView;
    @InjectView(id = R.id.order_detail_call_tv)
    TextView callHotelView;
    @InjectView(id = R.id.order_info_form)
    ViewGroup formContainer;
    @InjectView(id = R.id.order_detail_action_btn)
    TextView actionButton;
    /** The pay entry; hidden once the order is cancelled. */
    @InjectView(id = R.id.pay_btn)
    View cancelButton;

    /** The order query running now, if any. */
    OrderFetchTask detailTask;
    /** The chain-site refresh running now (booking type 0), if any. */
    ActionTask webTask;

    @Override
    protected final String getPageName() {
        return "orderdetail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        setTitle("订单详情");
        setTitleClickListener(new ReloadClickListener(this));
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        openFrom = getIntent().getIntExtra(EXTRA_FROM, 0);
        Order localOrder = (Order) getIntent().getSerializableExtra("order");

        pullRefreshView.setOnRefreshListener(new PullRefreshListener(this));
        actionButton.setOnClickListener(new OrderDetailActionListener(this));
        cancelButton.setOnClickListener(new PayClickListener(this));
        cancelButton.setBackgroundDrawable(ThemeResources.getDrawable(this,
                "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));
        hotelView.setOnClickListener(new HotelDetailClickListener(this));
        callHotelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = !TextUtils.isEmpty(order.getHotelTel()) ? order.getHotelTel() : order.getTel400();
                ViewUtility.dialNumber(OrderDetailActivity.this, tel);
            }
        });

        if (localOrder != null) {
            bindLocalOrder(localOrder);
        } else if (!TextUtils.isEmpty(orderId)) {
            contentView.setVisibility(View.GONE);
            netContainer.showLoading();
            queryOrder(orderId);
        } else {
            showErrorView("订单不存在", new ErrorBackClickListener(this));
        }
    }

    /** Loads the order by its inner id; QueryOrderCallback shows it. */
    final void queryOrder(String orderId) {
        this.orderId = orderId;
        if (contentView.getVisibility() != View.VISIBLE) {
            netContainer.showLoading();
        }
        startQuery(orderId, null, false, null);
    }

    /** Loads the order again to show its new status, with a progress dialog saying msg. */
    final void refreshOrderState(String orderId, String msg) {
        startQuery(orderId, msg, true, null);
    }

    /** As refreshOrderState, in the progress dialog a finished task left open. */
    final void refreshOrderStateWithDialog(String orderId, String msg, CustomProgressDialog dialog) {
        startQuery(orderId, msg, true, dialog);
    }

    private void startQuery(String orderId, String msg, boolean showProgress, CustomProgressDialog dialog) {
        if (detailTask != null && detailTask.getStatus() != 2) {
            detailTask.cancel();
        }
        detailTask = new OrderFetchTask(this, msg, orderId);
        detailTask.setShowProgress(showProgress);
        detailTask.setProgressDialog(dialog);
        detailTask.setCheckActivityState(true);
        detailTask.addCallback(new QueryOrderCallback(this));
        TaskManager.execute(detailTask);
    }

    /**
     * Booking type 0: asks the chain's site for the order's state; WebOrderUpdateCallback applies
     * it and RefreshOrderCallback queries the order again. silent keeps a failure quiet.
     */
    final void refreshWebOrder(boolean silent) {
        if (webTask != null && webTask.getStatus() != 2) {
            webTask.cancel();
        }
        webTask = ActionTask.create(this, "query_order",
                RuleCodec.encode(ChannelTypeUtil.getChannelType(order.getHid())));
        webTask.setParams(order.getWebOrderInfo());
        webTask.setRequestCallback(new WebOrderUpdateCallback(this));
        webTask.addCallback(new RefreshOrderCallback(this, silent));
        TaskManager.execute(webTask);
    }

    /** Shows a local order as it is stored; it is not queried. */
    final void bindLocalOrder(Order localOrder) {
        order = localOrder;
        order.setLocalOrder(true);
        if (TextUtils.isEmpty(orderId)) {
            orderId = order.getOrderId();
        }
        bindOrderViews();
    }

    /** Shows this.order: status, countdown, hotel and stay, form rows and the actions it allows. */
    final void bindOrderViews() {
        contentView.setVisibility(View.VISIBLE);
        showContent();
        pullRefreshView.onRefreshComplete();

        statusText.setText(order.getStatusDesc());
        statusView.setBackgroundColor(ThemeResources.getColor(this, "order_status_valid", R.color.order_status_valid));
        if (!TextUtils.isEmpty(order.getTips())) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(order.getTips().replace("###", "\n"));
        } else {
            tipsText.setVisibility(View.GONE);
        }
        ViewUtility.bindOrderView(basicInfoView, order);
        callHotelView.setVisibility(TextUtils.isEmpty(order.getHotelTel()) && TextUtils.isEmpty(order.getTel400())
                ? View.GONE : View.VISIBLE);

        // Cancel while booked (0) or waiting (5); otherwise delete (the server says when it may not).
        int status = order.getStatus();
        actionButton.setText(status == 0 || status == 5 ? "取消订单" : "删除订单");
        actionButton.setVisibility(View.VISIBLE);

        // Pay button and countdown while the order waits for payment.
        countdownHandler.removeMessages(1);
        Order.PayInfo payInfo = order.getPayInfo();
        boolean needPay = payInfo != null && payInfo.getNeedPay() != 0 && (status == 0 || status == 5);
        cancelButton.setVisibility(needPay ? View.VISIBLE : View.GONE);
        if (needPay && payInfo.getPayCountDown() > 0) {
            payDeadline = new Date(System.currentTimeMillis() + payInfo.getPayCountDown() * 1000L);
            countdownHandler.sendEmptyMessage(1);
        } else {
            countdownHandler.sendEmptyMessage(2);
        }

        if (order.getShare() != null) {
            setTitleButton("分享", new ShareClickListener(this));
        }
        bindFormRows();
    }

    private void bindFormRows() {
        if (ListUtils.size(order.getOrderFormItemGroups()) == 0) {
            OrderFormBuilder.buildOrderInfoGroups(order);
        }
        formContainer.removeAllViews();
        ArrayList<OrderFormItemGroup> groups = order.getOrderFormItemGroups();
        if (groups == null) {
            return;
        }
        OrderItemClickListener rowListener = new OrderItemClickListener(this);
        for (OrderFormItemGroup group : groups) {
            if (group == null || ListUtils.size(group.getItems()) == 0) {
                continue;
            }
            if (!TextUtils.isEmpty(group.getGroupName())) {
                TextView title = new TextView(this);
                title.setText(group.getGroupName());
                title.setTextSize(13);
                title.setTextColor(getResources().getColor(R.color.greytext));
                title.setPadding(getResources().getDimensionPixelSize(R.dimen.form_padding_left),
                        ViewUtility.dpToPx(this, 12), 0, ViewUtility.dpToPx(this, 6));
                formContainer.addView(title, ViewUtility.createFullWidthLayoutParams());
            }
            LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setOrientation(LinearLayout.VERTICAL);
            groupLayout.setBackgroundResource(R.color.white_form_bg);
            ArrayList<OrderFormItem> items = group.getItems();
            for (int i = 0; i < items.size(); i++) {
                OrderFormItem item = items.get(i);
                HuoliInputItem row = new HuoliInputItem(this);
                row.setLabel(item.getKey());
                row.initViews();
                row.setValue(item.getValue());
                row.setRightText(item.getRighttext());
                if (!TextUtils.isEmpty(item.getRightcolor())) {
                    try {
                        row.setRightTextColor(Color.parseColor(item.getRightcolor()));
                    } catch (Exception e) {
                        // Keeps the default colour.
                    }
                }
                row.setTag(item);
                String type = item.getType();
                if (TextUtils.equals(type, "url") || TextUtils.equals(type, "tel")
                        || TextUtils.equals(type, "window") || TextUtils.equals(type, "pay")) {
                    row.setOnClickListener(rowListener);
                }
                if (i == items.size() - 1) {
                    row.hideBottomLine();
                }
                groupLayout.addView(row, ViewUtility.createFullWidthLayoutParams());
            }
            formContainer.addView(groupLayout, ViewUtility.createFullWidthLayoutParams());
        }
    }

    /** Opens the payment of this order. */
    final void startPayment() {
        OrderPayActivity.start(this, order);
    }

    /** Chain-site orders without a cancel action are cancelled by phone: offers the hotel's 400 number. */
    static void offerPhoneCancel(OrderDetailActivity activity) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setContent("该订单需致电酒店取消，是否立即致电？");
        dialog.setPositiveButton("立即致电", new CallHotelDialogListener(activity));
        dialog.setNegativeButton("稍候", new DismissClickListener(activity));
        dialog.show();
    }

    /** Leaves, telling the list (request 1) what changed. */
    final void goBack() {
        if (order != null && (orderChanged || orderDeleted)) {
            Intent data = new Intent();
            data.putExtra("order", order);
            data.putExtra("deleteOrder", orderDeleted);
            setResult(RESULT_OK, data);
        }
        finish();
        ActivityAnimator.overrideBackTransition(this);
    }

    @Override
    public void closeActivity() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        countdownHandler.removeMessages(1);
        if (detailTask != null && detailTask.getStatus() != 2) {
            detailTask.cancel();
        }
        if (webTask != null && webTask.getStatus() != 2) {
            webTask.cancel();
        }
        super.onDestroy();
    }

    /** Closes the order screens and shows the order list afresh. */
    static void returnToOrderList() {
        Context context = InnmallApp.getInstance();
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        postFinishEvent();
        context.startActivity(intent);
    }

    /** A server order by its inner id; leaving goes back. */
    public static void start(Context context, String innerId) {
        start(context, innerId, 0);
    }

    /** A server order by its inner id; from 1 leaves to the order list after a delete. */
    public static void start(Context context, String orderId, int from) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityAnimator.overrideLeftTransition((Activity) context);
        }
    }

    /** A local order, shown as stored. */
    public static void startLocal(Context context, Order order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order", order);
        intent.putExtra(EXTRA_FROM, 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From the order list (request 1): a local order, shown as stored. */
    public static void open(Activity activity, Order order) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order", order);
        activity.startActivityForResult(intent, 1);
        ActivityAnimator.overrideLeftTransition(activity);
    }

    /** From the order list (request 1): a server order by its inner id. */
    public static void open(Context context, String orderId, int from) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM, from);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1);
            ActivityAnimator.overrideLeftTransition((Activity) context);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
