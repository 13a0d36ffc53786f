/*
 * Drives the order confirmation screen of a hotel booking. onCreate reads the order, hotel, verify
 * info, query parameters and booking parameters from the launching Intent. refreshOrderView then
 * renders tips, a form built from the order's form item groups, the user rank, an alert and the
 * bottom price bar. buildOrderForm fills guestFormItems and choiceFormItems, and retrySubmit later
 * reads them to validate and copy the typed guest names, phone and choices into the order, so the
 * form must be built before submitting. Orders of type BOOKTYPE_CONFIG go through a session check
 * and ActionTask or OrderSubmitTask; other orders use VerifyOrderTask and OrderInfoTask.
 */
package com.selvavik.hotel.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.OrderVerifyInfo.Alert;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.InputValidator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.HuoliInputItem;
import com.selvavik.hotel.widget.ShakeAnimation;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Pattern;

public class OrderConfirmActivity extends OrderBaseActivity implements View.OnClickListener {

    /**
     * Read from the "order" extra in onCreate; retrySubmit and onOrderCreated change this instance
     * in place.
     */
    Order order;
    /**
     * Receives one divider plus at most one text view per "###"-separated segment of the order
     * tips.
     */
    @InjectView(value = R.id.order_confirm_tip_view)
    ViewGroup tipContainer;
    @InjectView(value = R.id.basicinfo_view)
    View basicInfoView;
    /**
     * Holds one LinearLayout per form group plus optional extra-text views; every input row is
     * tagged with its OrderFormItem so findViewWithTag can locate it again.
     */
    @InjectView(value = R.id.order_info_form)
    ViewGroup orderFormContainer;
    @InjectView(value = R.id.userrank_tv)
    TextView userRankView;
    Hotel hotel;
    /**
     * Filled only by startOrderConfirm; the keys read here are logintype, tradetitle, tradedetail,
     * price_list, coupon_list and canmodityname. Every use checks it for null first.
     */
    HashMap<String, Object> queryParams;
    /**
     * Filled only by startOrderSuccess; its priceDetail enables the price summary when the order
     * is not BOOKTYPE_CONFIG.
     */
    OrderVerifyInfo orderVerifyInfo;
    /**
     * Editable rows of the current form, including the extra guest rows added per room; cleared
     * and refilled by every buildOrderForm call.
     */
    ArrayList<OrderFormItem> guestFormItems = new ArrayList<OrderFormItem>(6);
    /**
     * Non-editable rows of type "choice" whose values retrySubmit converts into the order's choice
     * data.
     */
    ArrayList<OrderFormItem> choiceFormItems = new ArrayList<OrderFormItem>(3);
    Date orderDate;
    ActionParam bookParams;
    Handler uiHandler = new UiHandler(this);

    @InjectView(value = R.id.btmprice_view)
    View btmPriceView;
    @InjectView(value = R.id.btmprice_tv)
    TextView btmPriceText;
    @InjectView(value = R.id.price_summery_icon)
    View priceSummaryIcon;
    @InjectView(value = R.id.pricelable_tv)
    TextView priceLabelText;
    @InjectView(value = R.id.btm_userrank_tv)
    TextView btmUserRankText;
    @InjectView(value = R.id.next_btn)
    TextView nextButton;
    @InjectView(value = R.id.tv_attention)
    TextView attentionView;
    TextView priceTitleView;
    String pendingTag;
    String guestNameCache;
    OrderFormItem pendingFormItem;
    /**
     * Last non-empty tip found on a form item. It is not reset between form rebuilds.
     */
    String tips = "";

    public OrderConfirmActivity() {
        // Reference to the patch loader's Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Applies the new room number to a clone, so activity.order keeps its room number while the
     * cloned order goes through submitOrder.
     */
    static void setRoomCount(OrderConfirmActivity activity, int roomNum) {
        Order newOrder = activity.order.clone();
        newOrder.setRoomNum(roomNum);
        activity.submitOrder(newOrder);
    }

    static void refreshOrderForm(OrderConfirmActivity activity, Order order) {
        activity.submitOrder(order);
    }

    /**
     * A pay countdown of -1 is stored before the success screen starts. The next button is
     * disabled so this screen cannot submit the same order a second time.
     */
    static void onOrderCreated(OrderConfirmActivity activity, OrderCreateInfo info) {
        if (activity.order.getPayInfo() != null) {
            activity.order.getPayInfo().setPayCountDown(-1);
        }
        Analytics.trackOrderSuccess(activity.order, activity.hotel);
        OrderSuccessActivity.start(activity, activity.order, activity.hotel, info);
        activity.nextButton.setEnabled(false);
    }

    static void showAlert(OrderConfirmActivity activity, Alert alert) {
        activity.showAlert(alert);
    }

    /**
     * Does nothing unless both order and hotel are set. Form input is validated in list order, and
     * the first invalid row stops the method with a toast and a shake, so nothing is sent.
     */
    static void retrySubmit(OrderConfirmActivity activity) {
        if (activity.order != null && activity.hotel != null) {
            Analytics.onEventWithMap("orderCreate",
                    Analytics.toParamMap(new String[]{"classification", activity.hotel.getBrand()}));
            activity.order.setLat(activity.hotel.getLat());
            activity.order.setLnt(activity.hotel.getLnt());
            // Copies the values typed into each editable row; the cast assumes every item in
            // guestFormItems still has a tagged HuoliInputItem in the container.
            if (activity.guestFormItems != null && activity.guestFormItems.size() > 0) {
                StringBuilder guestNames = new StringBuilder();
                String contactPhone = "";
                for (OrderFormItem item : activity.guestFormItems) {
                    HuoliInputItem inputItem = (HuoliInputItem) activity.orderFormContainer.findViewWithTag(item);
                    String value = inputItem.getValue();
                    if (TextUtils.equals(item.getId(), "guestname")) {
                        if (TextUtils.isEmpty(value)) {
                            ToastUtil.showToastWithDuration(activity, "请填写完整入住人姓名~",
                                    ToastUtil.durationShort).show();
                            inputItem.startAnimation(new ShakeAnimation(inputItem));
                            return;
                        }
                        // The pattern matches the value only as a whole comma-separated entry.
                        // With joined "Lisa", value "Li" does not match because "s" follows it.
                        // With joined "Wang,Li", value "Li" matches ",Li" at the end.
                        // Pattern.quote keeps characters such as "." literal.
                        if (guestNames.length() > 0) {
                            String joinedNames = guestNames.toString();
                            // every room needs a different guest name
                            if (Pattern.compile("(^|,)" + Pattern.quote(value) + "($|,)").matcher(joinedNames).find()) {
                                ToastUtil.showToastWithDuration(activity, "每间房应填写不同的姓名~",
                                        ToastUtil.durationShort).show();
                                inputItem.startAnimation(new ShakeAnimation(inputItem));
                                return;
                            }
                        }
                        if (guestNames.length() > 0) {
                            guestNames.append(",");
                        }
                        // The names are joined with commas in row order, e.g. "Wang,Li" for two
                        // rooms.
                        guestNames.append(value);
                    }
                    if (TextUtils.equals(item.getId(), "contactphone")) {
                        if (!InputValidator.isPhoneNumber(value)) {
                            ToastUtil.showToastWithDuration(activity, "请填写正确的联系电话~",
                                    ToastUtil.durationShort).show();
                            inputItem.startAnimation(new ShakeAnimation(inputItem));
                            return;
                        }
                        // If several rows carry this id, the last valid one wins; without such a
                        // row the phone stays empty.
                        contactPhone = value;
                    }
                }
                activity.order.setRealCheckName(guestNames.toString());
                activity.order.setRealCheckPhone(contactPhone);
            }
            // Configured bookings repeat the login-session check from submitOrder, because the
            // session may have expired while the user was filling in the form.
            if (activity.order.getBookingType() == Order.BOOKTYPE_CONFIG) {
                if (activity.queryParams != null && activity.queryParams.containsKey("logintype")
                        && !SessionStore.getSession(InnmallApp.getInstance(),
                        RuleCodec.encode(activity.hotel.getGroupId()))
                        .isValid(activity.queryParams.get("logintype").toString())) {
                    ToastUtil.showToastWithDuration(activity, "长时间未操作，请求已过期，请重新预订~", ToastUtil.durationLong)
                            .show();
                    activity.postFinishEvent();
                } else {
                    ActionTask createTask = ActionTask.create(activity, "create_order",
                            RuleCodec.encode(activity.hotel.getGroupId()));
                    createTask.setParams(activity.queryParams);
                    // The order's own guest name and phone are the fallback when the form produced
                    // none, e.g. when it had no editable rows.
                    String realCheckName = activity.order.getRealCheckName();
                    createTask.putParam("guestname",
                            TextUtils.isEmpty(realCheckName) ? activity.order.getGuestName() : realCheckName);
                    String realCheckPhone = activity.order.getRealCheckPhone();
                    createTask.putParam("contactphone",
                            TextUtils.isEmpty(realCheckPhone) ? activity.order.getGuestPhone() : realCheckPhone);
                    // The loading dialog cannot be cancelled and stays open, so the user cannot
                    // act while the create request runs.
                    createTask.setProgressListener(new WebOrderProgressListener(activity));
                    createTask.setRequestCallback(new OrderPreorderCallback(activity));
                    createTask.addCallback(new OrderSubmitCallback(activity));
                    createTask.enableLoadingDialog();
                    createTask.disableCancel();
                    createTask.keepDialogOpen();
                    TaskManager.getInstance().execute(createTask);
                }
            } else {
                // Choice rows with an empty value are skipped. For the others, the value is mapped
                // through the row's choice_data with ListUtils.getValueByKey; the mapped result is
                // sent when it is non-empty, and the raw value otherwise.
                if (activity.choiceFormItems != null && activity.choiceFormItems.size() > 0) {
                    ArrayList<KeyValueModel> choiceData = new ArrayList<KeyValueModel>(activity.choiceFormItems.size());
                    for (OrderFormItem item : activity.choiceFormItems) {
                        if (item != null && !TextUtils.isEmpty(item.getValue())) {
                            String choiceKey = ListUtils.getValueByKey(item.getValue(), item.getChoice_data());
                            if (!TextUtils.isEmpty(choiceKey)) {
                                choiceData.add(new KeyValueModel(item.getId(), choiceKey));
                                continue;
                            }
                            choiceData.add(new KeyValueModel(item.getId(), item.getValue()));
                        }
                    }
                    activity.order.setChoiceData(choiceData);
                }
                activity.order.setTips("");
                // Non-configured bookings are created by OrderInfoTask with a progress message;
                // OrderCreateCallback receives the result.
                OrderInfoTask createTask = new OrderInfoTask(activity, "正在为您创建订单", activity.order);
                createTask.setShowProgress(true);
                createTask.addCallback(new OrderCreateCallback(activity));
                TaskManager.getInstance().execute(createTask);
            }
        }
    }

    @Override
    protected final String getPageName() {
        return "confirmorder";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras are cast without checks. queryParams and bookParams are null when the
        // screen was started by startOrderSuccess, and orderVerifyInfo is null when it was started
        // by startOrderConfirm.
        order = (Order) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        orderVerifyInfo = (OrderVerifyInfo) getIntent().getSerializableExtra("ovi");
        queryParams = (HashMap<String, Object>) getIntent().getSerializableExtra("queryParam");
        bookParams = (ActionParam) getIntent().getSerializableExtra("bookParams");
        setContentView(R.layout.order_confirm_activity);
        setTitle("确认订单");
        setTitleClickListener(new ConfirmClickListener(this));
        // Runs after setContentView because it writes into the views of that layout.
        refreshOrderView();
        priceLabelText.setTextColor(ThemeResources.getColor(this, "order_pricelable_nor_color",
                R.color.order_pricelable_nor_color));
        btmPriceText.setTextColor(ThemeResources.getColor(this, "order_btmprice_nor_color",
                R.color.order_btmprice_nor_color));
        nextButton.setBackgroundDrawable(ThemeResources.getDrawable(this,
                "inn_union_order_confirm_btm_btn_selector", R.drawable.inn_union_order_confirm_btm_btn_selector));
        nextButton.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Rebuilds every part of the screen that depends on the order; it does nothing beyond the
     * basic-info binding check when order is null.
     */
    final void refreshOrderView() {
        if (hotel != null && order != null) {
            ViewUtility.bindOrderView(basicInfoView, order);
        }
        if (order != null) {
            String tips = order.getTips();
            if (!TextUtils.isEmpty(tips)) {
                tipContainer.setVisibility(View.VISIBLE);
                tipContainer.removeAllViews();
                // Each segment gets a divider, even an empty one. An empty segment therefore shows
                // a divider with no text.
                String[] tipArray = tips.split("###");
                for (int i = 0; i < tipArray.length; i++) {
                    View dividerView = ViewUtility.createDividerView(OrderConfirmActivity.this);
                    tipContainer.addView(dividerView, ViewUtility.createFullWidthLayoutParams());
                    String tipString = tipArray[i];
                    if (!TextUtils.isEmpty(tipString)) {
                        // A leading bullet character is dropped, and the rest is trimmed so it
                        // does not start with a space.
                        if (tipString.startsWith("·"))
                            tipString = tipString.substring(1).trim();
                        TextView textView;
                        // Only the first link in a segment is handled. For `See <a
                        // href="u">terms</a> now` the indexes give url "u" and text "terms", the
                        // shown text becomes "See terms now", and characters 4 to 9 are colored.
                        if (tipString.contains("<a")) {
                            textView = createTipTextView();
                            int fromIndex = 0;
                            int firstajumplabel = tipString.indexOf("<a href=\"");

                            // This finds the first quote-bracket in the whole segment, which is
                            // assumed to be the one closing the href.
                            int firstaUrlLable = tipString.indexOf("\">");
                            int closeajump = tipString.indexOf("</a>");

                            // If any marker is missing, the created text view is never added, and
                            // the segment shows only its divider.
                            if (firstajumplabel != -1 && firstaUrlLable != -1 && closeajump != -1) {
                                String url = tipString.substring("<a href=\"".length() + firstajumplabel,
                                        firstaUrlLable);
                                String linkstring = tipString.substring("\">".length() + firstaUrlLable, closeajump);
                                String temp = tipString.substring(fromIndex, firstajumplabel) + linkstring
                                        + (closeajump + "</a>".length() >= tipString.length() ? "" : (tipString
                                                .substring(closeajump + "</a>".length(), tipString.length())));
                                SpannableString ss = new SpannableString(temp);
                                ForegroundColorSpan span = new ForegroundColorSpan(0xffffa811);
                                ss.setSpan(span, firstajumplabel, firstajumplabel + linkstring.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(ss);
                                // The whole text view, not just the colored part, opens the url.
                                textView.setOnClickListener(new WebLinkClickListener(this, url));
                                tipContainer.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));
                            }
                        } else if (tipString.contains("<c")) {
                            textView = createTipTextView();
                            int fromIndex = 0;
                            int firstcjumplabel = tipString.indexOf("<c color=\"");

                            int firstcUrlLable = tipString.indexOf("\">");
                            int closecjump = tipString.indexOf("</c>");

                            if (firstcjumplabel != -1 && firstcUrlLable != -1 && closecjump != -1) {
                                String colorStr = tipString.substring("<c color=\"".length() + firstcjumplabel,
                                        firstcUrlLable);
                                String linkstring = tipString.substring("\">".length() + firstcUrlLable, closecjump);
                                String temp = tipString.substring(fromIndex, firstcjumplabel) + linkstring
                                        + (closecjump + "</c>".length() >= tipString.length() ? "" : (tipString
                                                .substring(closecjump + "</c>".length(), tipString.length())));
                                SpannableString ss = new SpannableString(temp);
                                // Color.parseColor throws IllegalArgumentException on a value it
                                // cannot parse; the text is then shown without color.
                                try {
                                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStr));
                                    ss.setSpan(span, firstcjumplabel, firstcjumplabel + linkstring.length(),
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    // Ignore
                                }
                                textView.setText(ss);
                                tipContainer.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                        LayoutParams.WRAP_CONTENT));
                            }
                        } else {
                            textView = createTipTextView();
                            textView.setText(tipString);
                            tipContainer.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                                    LayoutParams.WRAP_CONTENT));
                        }
                    }
                }
            } else
                tipContainer.setVisibility(View.GONE);
            buildOrderForm();
            if (!TextUtils.isEmpty(order.getUserRank())) {
                userRankView.setVisibility(View.VISIBLE);
                userRankView.setText(order.getUserRank());
            } else
                userRankView.setVisibility(View.GONE);

            // The order's alert is shown each time the view is refreshed.
            showAlert(order.getAlert());

            String priceTitle;
            // A configured booking may supply its own price label through tradetitle; otherwise
            // the default label is used.
            if (order.getBookingType() == Order.BOOKTYPE_CONFIG && queryParams != null
                    && queryParams.containsKey("tradetitle")) {
                priceTitle = queryParams.get("tradetitle").toString();
            } else {
                priceTitle = "总额";
            }
            priceLabelText.setText(priceTitle);
            // The currency sign is prepended only when missing: "320" becomes "￥320", "￥320" stays
            // as is, and null or empty stays unchanged.
            String price = !TextUtils.isEmpty(order.getTotalPrice()) && !order.getTotalPrice().contains("￥") ? "￥"
                    + order.getTotalPrice() : order.getTotalPrice();
            if (order.getBookingType() == Order.BOOKTYPE_CONFIG && queryParams != null
                    && queryParams.containsKey("tradedetail")) {
                price = queryParams.get("tradedetail").toString();
            }
            btmPriceText.setText(price);
            btmUserRankText.setText(order.getUserRank());
            // The price bar is clickable only when onClick has something to show: configured price
            // or coupon lists, or a priceDetail from the verify info. Otherwise the listener is
            // removed.
            if (order.getBookingType() == Order.BOOKTYPE_CONFIG && queryParams != null
                    && (queryParams.containsKey("price_list") || queryParams
                            .containsKey("coupon_list"))) {
                priceSummaryIcon.setVisibility(View.VISIBLE);
                btmPriceView.setOnClickListener(this);
            } else if (orderVerifyInfo != null && orderVerifyInfo.getOrderInfo() != null
                    && orderVerifyInfo.getOrderInfo().priceDetail != null) {
                priceSummaryIcon.setVisibility(View.VISIBLE);
                btmPriceView.setOnClickListener(this);
            } else {
                priceSummaryIcon.setVisibility(View.GONE);
                btmPriceView.setOnClickListener(null);
            }
        }
    }

    /**
     * Ignores alerts without content. The call and later buttons are set only when the alert has a
     * phone number.
     */
    private void showAlert(Alert alert) {
        if (alert != null && !TextUtils.isEmpty(alert.content)) {
            CustomAlertDialog dialog = new CustomAlertDialog(OrderConfirmActivity.this);
            dialog.setTitle("温馨提示");
            dialog.setContent(alert.content);
            if (!TextUtils.isEmpty(alert.phone)) {
                dialog.setPositiveButton("立即致电", new CallPhoneDialogListener(OrderConfirmActivity.this, alert));
                dialog.setNegativeButton("稍候", new OrderConfirmDismissListener(OrderConfirmActivity.this));
            }
            dialog.show();
        }
    }

    /**
     * Before the old rows are cleared, the guest names typed into them are collected in row order,
     * skipping empty ones. Rebuilding, e.g. after a room count change, therefore refills the guest
     * rows with what the user typed. With rows "A", "" and "C", the list is [A, C], so the new
     * first and second rows get A and C.
     */
    private void buildOrderForm() {
        LinkedList<String> guestNames = null;
        if (guestFormItems != null && guestFormItems.size() > 0) {
            guestNames = new LinkedList<String>();
            for (OrderFormItem item : guestFormItems) {
                if (TextUtils.equals(item.getId(), "guestname")) {
                    View huoliInputItem = orderFormContainer.findViewWithTag(item);
                    if (huoliInputItem != null) {
                        if (!TextUtils.isEmpty(((HuoliInputItem) huoliInputItem).getValue())) {
                            guestNames.add(((HuoliInputItem) huoliInputItem).getValue());
                        }
                    }
                }
            }
        }
        guestFormItems.clear();
        choiceFormItems.clear();
        orderFormContainer.removeAllViews();
        // Groups that are null or have no items are skipped; each shown group is a vertical block
        // with a 15dp top margin, framed by a divider on each side.
        if (ListUtils.size(order.getOrderFormItemGroups()) > 0) {
            for (OrderFormItemGroup itemGroup : order.getOrderFormItemGroups()) {
                if (itemGroup == null || itemGroup.getItems() == null || itemGroup.getItems().size() <= 0)
                    continue;
                LinearLayout groupLayout = new LinearLayout(this);
                groupLayout.setBackgroundResource(R.color.white_form_bg);
                groupLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ViewUtility.dpToPx(OrderConfirmActivity.this, 15);
                ArrayList<OrderFormItem> items = itemGroup.getItems();
                if (items != null) {
                    int size = items.size();
                    if (size > 0) {
                        View dividerView = ViewUtility.createDividerView(OrderConfirmActivity.this);
                        groupLayout.addView(dividerView, ViewUtility.createFullWidthLayoutParams());
                        for (int i = 0; i < size; i++) {
                            OrderFormItem item = items.get(i);
                            HuoliInputItem view = new HuoliInputItem(this);
                            view.setLabel(item.getKey());
                            view.initViews();
                            if (!TextUtils.isEmpty(item.getRightcolor())) {
                                try {
                                    view.setRightTextColor(Color.parseColor(item.getRightcolor()));
                                } catch (Exception e) {
                                    // Ignore
                                }
                            }
                            view.setRightText(item.getRighttext());
                            // Edit rows accept input and are tracked for validation. All other
                            // rows are read-only.
                            if (TextUtils.equals(item.getType(), "edit")) {
                                guestFormItems.add(item);
                                view.setEditable(true);
                                view.setInputHint(("填写" + item.getKey()));
                                view.setValue(item.getValue());
                                view.initInput();
                            } else {
                                view.setEditable(false);
                                // For choice rows, the label whose value equals the item's value
                                // is shown instead of the raw value; if none matches, the row
                                // keeps no value from this step.
                                if (TextUtils.equals(item.getType(), "choice")
                                        && item.getChoice_data() != null && item.getChoice_data().size() > 0
                                        && !TextUtils.isEmpty(item.getValue())) {
                                    for (KeyValueModel keyValueModel : item.getChoice_data()) {
                                        if (TextUtils.equals(keyValueModel.getValue(), item.getValue())) {
                                            view.setValue(keyValueModel.getKey());
                                            break;
                                        }
                                    }
                                } else {
                                    view.setValue(item.getValue());
                                }
                                if (TextUtils.equals(item.getType(), "choice")) {
                                    choiceFormItems.add(item);
                                }
                            }
                            if (item != null) {
                                view.setTag(item);
                                // Rows of type basic, edit or hold get no click listener. An
                                // addRoom row is clickable only when its maximum room count is
                                // above one.
                                if (!TextUtils.equals(item.getType(), "basic") && !TextUtils.equals(item.getType(), "edit")
                                        && !TextUtils.equals(item.getType(), "hold")
                                        && !(TextUtils.equals(item.getType(), "addRoom") && item.getRoomMaxNum() <= 1)) {
                                    view.setOnClickListener(formItemClickListener);
                                }
                            }
                            // The last item of a group hides its bottom line; the closing divider
                            // follows it.
                            if (i == size - 1)
                                view.hideBottomLine();
                            groupLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                            // The guest-name row is locked when it already has a value and
                            // canmodityname is "0".
                            if (TextUtils.equals("guestname", item.getId())) {
                                if (!TextUtils.isEmpty(item.getValue())
                                        && queryParams != null
                                        && queryParams.containsKey("canmodityname")
                                        && TextUtils.equals(queryParams.get("canmodityname").toString(), "0"))
                                    view.setEnabled(false);
                                if (guestNames != null) {
                                    // The first collected name goes back into this row; poll takes
                                    // the names from the head of the list in order.
                                    view.setValue(guestNames.poll());
                                }
                                // With several rooms and an addRoom item whose ifCustomer is 1,
                                // one extra guest row is added per extra room: roomNum 3 gives j =
                                // 1 and 2, so two rows.
                                if (order.getRoomNum() > 1) {
                                    OrderFormItem roomItem = OrderDataHelper.findFormItemByType(order, "addRoom");
                                    if (roomItem != null && roomItem.getIfCustomer() == 1) {
                                        String hint = item.getHint();
                                        for (int j = 1; j < order.getRoomNum(); j++) {
                                            OrderFormItem newFormItem = new OrderFormItem();
                                            newFormItem.setType("edit");
                                            newFormItem.setKey("入住人");
                                            newFormItem.setName("guestname");
                                            HuoliInputItem moreGuestItem = new HuoliInputItem(this);
                                            moreGuestItem.setLabel(item.getKey());
                                            moreGuestItem.setEditable(true);
                                            moreGuestItem.setInputHint(
                                                    (TextUtils.isEmpty(hint) ? "填写入住人" : hint));
                                            if (guestNames != null) {
                                                String guestName = guestNames.poll();
                                                if (!TextUtils.isEmpty(guestName))
                                                    moreGuestItem.setValue(guestName);
                                            }
                                            moreGuestItem.initInput();
                                            moreGuestItem.setTag(newFormItem);
                                            // Each extra row is tagged with its new form item and
                                            // added to guestFormItems, so retrySubmit reads it
                                            // through findViewWithTag like any other edit row.
                                            guestFormItems.add(newFormItem);
                                            groupLayout.addView(moreGuestItem, new LayoutParams(
                                                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                        }
                                    }
                                }
                            }
                        }
                        View dividerView2 = ViewUtility.createDividerView(OrderConfirmActivity.this);
                        groupLayout.addView(dividerView2, ViewUtility.createFullWidthLayoutParams());
                    }
                }

                orderFormContainer.addView(groupLayout, layoutParams);
                // A group's extra text is placed under the group in small grey type, indented by
                // the form's left padding.
                if (!TextUtils.isEmpty(itemGroup.getExtraText())) {
                    TextView extraText = new TextView(this);
                    extraText.setTextSize(12);
                    extraText
                            .setPadding(getResources().getDimensionPixelSize(R.dimen.form_padding_left),
                                    ViewUtility.dpToPx(this, 3), 0, 0);
                    extraText.setText(itemGroup.getExtraText());
                    extraText.setTextColor(getResources().getColor(R.color.greytext));
                    orderFormContainer.addView(extraText,
                            ViewUtility.createFullWidthLayoutParams());
                }
            }
            // The first item with a non-empty tip is shown, and the method returns at once. Items
            // without a tip before it call showTips with false, which hides the attention view.
            for (OrderFormItemGroup itemGroup : order.getOrderFormItemGroups()) {
                if (itemGroup == null || itemGroup.getItems() == null)
                    continue;
                for (OrderFormItem item : itemGroup.getItems()) {
                    if (!TextUtils.isEmpty(item.getTips())) {
                        tips = item.getTips();
                        showTips(tips, true);
                        return;
                    } else {
                        showTips(tips, false);
                    }
                }
            }
        }

    }

    /**
     * Initialized at construction, before onCreate, and shared by every clickable form row.
     */
    View.OnClickListener formItemClickListener = new FormItemClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    int tipsIndex = 0;

    /**
     * Takes the order to send instead of using the field, so setRoomCount can pass its clone.
     * Configured bookings need a valid login session when logintype is present; an expired session
     * shows a toast, posts the finish event, and sends nothing.
     */
    private void submitOrder(Order order) {
        if (order.getBookingType() == Order.BOOKTYPE_CONFIG) {
            if (queryParams != null && queryParams.containsKey("logintype")) {
                SessionStore sessionStore = SessionStore.getSession(InnmallApp.getInstance(),
                        RuleCodec.encode(hotel.getGroupId()));
                String loginType = queryParams.get("logintype").toString();

                if (!sessionStore.isValid(loginType)) {

                    ToastUtil.showToastWithDuration(this, "长时间未操作，请求已过期，请重新预订~", ToastUtil.durationLong)
                            .show();
                    postFinishEvent();
                    return;
                }
            }

            // Configured bookings are resubmitted with the booking parameters from the Intent, and
            // the result goes to ChainOrderSubmitCallback.
            OrderSubmitTask task = new OrderSubmitTask(this, order, hotel);
            task.submit(bookParams, null, new ChainOrderSubmitCallback(this));

        } else {
            // Other bookings are verified again; the callback keeps the order that was sent.
            VerifyOrderTask verifyTask = new VerifyOrderTask(
                    OrderConfirmActivity.this,
                    getString(R.string.verifyOrderWaiting),
                    order);
            verifyTask.addCallback(new OrderVerifyCallback(this, order));
            TaskManager.getInstance().execute(verifyTask);
        }
    }

    /**
     * Builds the text view for a single tip with small top and bottom padding and 13sp black text.
     */
    private TextView createTipTextView() {
        TextView textView;
        textView = new TextView(OrderConfirmActivity.this);
        int padding = getResources().getDimensionPixelSize(R.dimen.form_smallpadding_top);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextSize(13);
        textView.setTextColor(getResources().getColor(R.color.blacktext));
        return textView;
    }

    @Override
    public final void closeActivity() {
        finish();
        ActivityAnimator.overrideBackTransition(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes verify info but no query or booking parameters, so configured-booking options such as
     * the custom price label stay off on the started screen.
     */
    public static final void startOrderSuccess(Activity context, Order order, Hotel hotel,
            OrderVerifyInfo orderVerifyInfo) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("ovi", orderVerifyInfo);

        intent.putExtra("orderSuccess", true);

        context.startActivity(intent);
        ActivityAnimator.overrideLeftTransition(context);
    }

    /**
     * Passes the query and booking parameters but no verify info.
     */
    public static final void startOrderConfirm(Activity context, Order order, Hotel hotel,
            HashMap<String, Object> queryParams,
            ActionParam bookParams) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("queryParam", queryParams);
        intent.putExtra("bookParams", bookParams);

        context.startActivity(intent);
        ActivityAnimator.overrideLeftTransition(context);
    }

    /**
     * The price bar is the only view that registers this listener. Configured bookings pass the
     * price and coupon lists from queryParams; others pass the verify info's priceDetail as text.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btmprice_view:
                if (order.getBookingType() == Order.BOOKTYPE_CONFIG) {
                    PriceDetailDialog.show(this, order,
                            ListUtils.getList(queryParams, "price_list"),
                            ListUtils.getList(queryParams, "coupon_list"));
                } else if (orderVerifyInfo != null && orderVerifyInfo.getOrderInfo() != null
                        && orderVerifyInfo.getOrderInfo().priceDetail != null) {
                    PriceDetailDialog.show(this, order, orderVerifyInfo.getOrderInfo().priceDetail.toString(), "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Colors the text between the first colon and the first comma. "Note:Late,ok" gives indexes 5
     * to 9, so "Late" turns red. With no colon the span starts at 0. With no comma, or a comma
     * before the colon, nothing is colored. INVISIBLE keeps the view's space in the layout.
     */
    private void showTips(String s, boolean isvalid) {
        if (!TextUtils.isEmpty(s) && isvalid) {
            attentionView.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(s);
            int spanStart = s.indexOf(":") + 1;
            int spanEnd = s.indexOf(",");
            if (spanEnd >= spanStart)
                ss.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.redtext)),
                        spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            attentionView.setText(ss);
        } else {
            attentionView.setVisibility(View.INVISIBLE);
        }
    }

}
