package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.event.OrderStatusEvent;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.PayOption;
import com.selvavik.hotel.model.PayOptions;
import com.selvavik.hotel.model.SignResult;
import com.selvavik.hotel.model.WeixinPayParam;
import com.selvavik.hotel.pay.AlipayPayer;
import com.selvavik.hotel.pay.PayCallback;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.SubmitOrderTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.BindBankCardActivity;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Pays one order (extra "order"). The server's pay options (payVerify) list the amount and the
 * ways to pay; the chosen way is paid as follows:
 * - balance: selectPay settles it on the server;
 * - alipay: selectPay signs the trade, which AlipayPayer hands to the Alipay client;
 * - wxpay: unifiedWeixinOrder (SubmitOrderTask) gives the PayReq for WeChat; back here, the
 *   options are asked again, so the server tells whether the order still needs paying;
 * - unionpay: the card is picked in BindBankCardActivity ("bankCardNum"), then selectPay.
 * Only the server's or the payment client's answer counts as paid; then the order is shown afresh.
 */
public class OrderPayActivity extends OrderBaseActivity implements View.OnClickListener {

    static final String EXTRA_ORDER = "order";
    /** Request code for BindBankCardActivity. */
    static final int REQUEST_BANK_CARD = 1;

    @InjectView(id = R.id.order_pay_hotel_tv)
    TextView hotelText;
    @InjectView(id = R.id.order_pay_amount_tv)
    TextView amountText;
    @InjectView(id = R.id.order_pay_notice_tv)
    TextView noticeText;
    @InjectView(id = R.id.order_pay_types_group)
    RadioGroup payTypesGroup;
    @InjectView(id = R.id.order_pay_btn)
    Button payButton;

    Order order;
    /** The online payment the server offers; its payTypes are the rows of payTypesGroup. */
    PayOption payOption;
    final ArrayList<PayOption.PayType> payTypes = new ArrayList<PayOption.PayType>();
    /** The card picked for a UnionPay payment. */
    String bankCardNum;
    /** Set when the WeChat request was sent; on return the pay options are asked again. */
    boolean weixinPayStarted;

    /** Opens the payment of order. */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, OrderPayActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ActivityAnimator.overrideLeftTransition((Activity) context);
        }
    }

    @Override
    protected final String getPageName() {
        return "orderpay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_activity);
        setTitle(getString(R.string.order_pay_title));
        setTitleClickListener(null);
        order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
        payButton.setOnClickListener(this);
        if (order == null || TextUtils.isEmpty(order.getOrderId())) {
            ToastUtil.showToastWithDuration(this, "订单不存在", ToastUtil.durationShort).show();
            finish();
            return;
        }
        hotelText.setText(order.getHotelName());
        loadPayOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (weixinPayStarted) {
            weixinPayStarted = false;
            loadPayOptions();
        }
    }

    /** Asks the server how this order can be paid (payVerify). */
    final void loadPayOptions() {
        hideContent();
        PayVerifyTask task = new PayVerifyTask(this, order);
        task.setShowProgress(false);
        task.setCheckActivityState(true);
        task.addCallback(new PayVerifyCallback(this));
        TaskManager.execute(task);
    }

    /** Shows the amount and the pay types this screen can pay with; the first one is chosen. */
    final void bindPayOptions(PayOptions options) {
        payOption = options.innmallPay;
        if (payOption == null && options.innmallPays != null && !options.innmallPays.isEmpty()) {
            payOption = options.innmallPays.get(0);
        }
        payTypes.clear();
        payTypesGroup.removeAllViews();
        if (payOption != null && payOption.payTypes != null) {
            for (PayOption.PayType type : payOption.payTypes) {
                if (type == null || !type.isPayTypeSupport() || !isHandled(type.type)) {
                    continue;
                }
                RadioButton button = new RadioButton(this);
                button.setId(payTypes.size() + 1);
                button.setText(TextUtils.isEmpty(type.count) ? type.name : type.name + "（" + type.count + "）");
                payTypesGroup.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));
                payTypes.add(type);
            }
        }
        if (payTypes.isEmpty()) {
            showErrorView("该订单暂无可用的在线支付方式", new ReloadPayOptionsListener(this));
            return;
        }
        payTypesGroup.check(1);
        amountText.setText("¥" + (payOption.pay_amount == null ? "" : payOption.pay_amount));
        noticeText.setText(payOption.cancel_notice == null ? "" : payOption.cancel_notice);
        noticeText.setVisibility(TextUtils.isEmpty(payOption.cancel_notice) ? View.GONE : View.VISIBLE);
        showContent();
    }

    /** The web pay pages (alipay_wap/alipay_www) have no API here, so they are not offered. */
    static boolean isHandled(String type) {
        return TextUtils.equals(type, PayOption.PAYTYPE_BALANCE) || TextUtils.equals(type, PayOption.PAYTYPE_ALIPAY)
                || TextUtils.equals(type, PayOption.PAYTYPE_WEIXIn) || TextUtils.equals(type, PayOption.PAYTYPE_UNIONPAY);
    }

    /** The pay button pays with the chosen type. */
    @Override
    public void onClick(View view) {
        int index = payTypesGroup.getCheckedRadioButtonId() - 1;
        if (index < 0 || index >= payTypes.size()) {
            ToastUtil.showToastWithDuration(this, "请选择支付方式", ToastUtil.durationShort).show();
            return;
        }
        String type = payTypes.get(index).type;
        if (TextUtils.equals(type, PayOption.PAYTYPE_WEIXIn)) {
            SubmitOrderTask task = new SubmitOrderTask(this, order, payOption.pay_amount);
            task.setCheckActivityState(true);
            task.addCallback(new WeixinOrderCallback(this));
            TaskManager.execute(task);
        } else if (TextUtils.equals(type, PayOption.PAYTYPE_UNIONPAY)) {
            BindBankCardActivity.startForResult(this, REQUEST_BANK_CARD);
        } else {
            selectPay(type);
        }
    }

    /** A card picked in BindBankCardActivity goes on to the UnionPay payment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BANK_CARD && resultCode == BindBankCardActivity.RESULT_CARD_SELECTED && data != null) {
            bankCardNum = data.getStringExtra("bankCardNum");
            if (!TextUtils.isEmpty(bankCardNum)) {
                selectPay(PayOption.PAYTYPE_UNIONPAY);
            }
        }
    }

    /** Tells the server the chosen way (selectPay) for the whole amount; SelectPayCallback goes on. */
    final void selectPay(String payMethod) {
        String amount = payOption.pay_amount;
        SelectPayTask task = new SelectPayTask(this, order, payMethod, amount);
        task.setCheckActivityState(true);
        task.addCallback(new SelectPayCallback(this, payMethod));
        TaskManager.execute(task);
    }

    /** The server or the payment client said paid: the order screens close and the order is shown afresh. */
    final void onPaid() {
        ToastUtil.showToastWithDuration(this, "支付成功", ToastUtil.durationShort).show();
        EventBus.getDefault().post(new OrderStatusEvent(order.getOrderId()));
        postFinishEvent();
        OrderDetailActivity.start(this, order.getOrderId(), 1);
    }

    /** payVerify for the order. */
    static final class PayVerifyTask extends AsyncDialogTask<PayOptions> {
        final Order order;

        PayVerifyTask(Context context, Order order) {
            super(context);
            this.order = order;
        }

        @Override
        protected final PayOptions fetchData() {
            return InnmallApi.payVerify(order);
        }
    }

    /** selectPay for the order with the whole amount as final and cash price, no coupon. */
    static final class SelectPayTask extends AsyncDialogTask<SignResult> {
        final Order order;
        final String payMethod;
        final String amount;

        SelectPayTask(Context context, Order order, String payMethod, String amount) {
            super(context, "正在提交支付...");
            this.order = order;
            this.payMethod = payMethod;
            this.amount = amount;
        }

        @Override
        protected final SignResult fetchData() {
            return InnmallApi.selectPay(order, payMethod, amount, "", amount);
        }
    }

    /** Binds the pay options, or shows the server's message (e.g. the order needs no payment) with a retry. */
    static final class PayVerifyCallback implements TaskCallback {
        final OrderPayActivity activity;

        PayVerifyCallback(OrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
            PayOptions options = (PayOptions) result;
            if (options != null && options.getStat() == 1) {
                activity.bindPayOptions(options);
                return;
            }
            String msg = options != null ? options.getMsg() : ExceptionMessages.getSilentErrorMessage(activity, exception);
            activity.showErrorView(TextUtils.isEmpty(msg) ? "获取支付信息失败" : msg, new ReloadPayOptionsListener(activity));
        }
    }

    /**
     * A signed trade (content and sign) goes to the Alipay client; an answer without a sign means
     * the server settled the payment itself (balance). Otherwise the server's message is shown.
     */
    static final class SelectPayCallback implements TaskCallback {
        final OrderPayActivity activity;
        final String payMethod;

        SelectPayCallback(OrderPayActivity activity, String payMethod) {
            this.activity = activity;
            this.payMethod = payMethod;
        }

        @Override
        public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
            SignResult sign = (SignResult) result;
            if (sign == null) {
                ExceptionMessages.getErrorMessage(activity, exception);
                return;
            }
            if (sign.getStat() != 1) {
                String msg = TextUtils.isEmpty(sign.getMsg()) ? "支付失败，请重试~" : sign.getMsg();
                ToastUtil.showToastWithDuration(activity, msg, ToastUtil.durationLong).show();
                return;
            }
            if (TextUtils.isEmpty(sign.sign)) {
                activity.onPaid();
            } else if (TextUtils.equals(payMethod, PayOption.PAYTYPE_ALIPAY) && !TextUtils.isEmpty(sign.content)) {
                new AlipayPayer(activity, activity.payOption.pay_amount, new OrderPayCallback(activity)).pay(sign.content, sign.sign);
            } else {
                // A signed trade for a client this app does not hold (UnionPay): nothing is paid.
                ToastUtil.showToastWithDuration(activity, "暂不支持该支付方式，请选择其他支付方式", ToastUtil.durationLong).show();
            }
        }
    }

    /** The Alipay client's answer: only a paid one leaves the screen. */
    static final class OrderPayCallback extends PayCallback {
        final OrderPayActivity activity;

        OrderPayCallback(OrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPayResult(boolean isSuccess) {
            if (isSuccess && !activity.isFinishing()) {
                activity.onPaid();
            }
        }
    }

    /** Sends the WeChat pay request; the result is asked of the server on return (onResume). */
    static final class WeixinOrderCallback implements TaskCallback {
        final OrderPayActivity activity;

        WeixinOrderCallback(OrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onTaskFinished(Object result, AsyncDialogTask task, Exception exception) {
            WeixinPayParam param = (WeixinPayParam) result;
            if (param == null) {
                ExceptionMessages.getErrorMessage(activity, exception);
                return;
            }
            if (param.getStat() != 1 || TextUtils.isEmpty(param.prepay_id)) {
                String msg = TextUtils.isEmpty(param.getMsg()) ? "微信下单失败，请重试~" : param.getMsg();
                ToastUtil.showToastWithDuration(activity, msg, ToastUtil.durationLong).show();
                return;
            }
            activity.weixinPayStarted = true;
            WeChatShare.pay(activity, param);
        }
    }

    /** Asks for the pay options again. */
    static final class ReloadPayOptionsListener implements View.OnClickListener {
        final OrderPayActivity activity;

        ReloadPayOptionsListener(OrderPayActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            activity.loadPayOptions();
        }
    }
}
