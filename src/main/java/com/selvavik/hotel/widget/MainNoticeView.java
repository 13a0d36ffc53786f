/*
 * Shows one of four home-screen notices, chosen by notice.show.showContent: a slogan (0), a
 * many-orders message (1), a single order card (2) or a hotel-count message (3). A click on it
 * becomes a hotel search or opens an order screen. setNotice rebuilds the children when the notice
 * changes, and NoticeHandler animates a count placeholder. EventBus events delivered while the
 * view is attached refresh a cancelled order, and they resume a click that had to wait for login,
 * using pendingTarget.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.event.OrderStatusEvent;
import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.order.OrderDetailActivity;
import com.selvavik.hotel.order.OrderListActivity;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.LoginStateEvent;
import com.selvavik.hotel.view.PhoneLoginCommitActivity;
import com.belverix.android.R;
import de.greenrobot.event.EventBus;

public class MainNoticeView extends RelativeLayout implements View.OnClickListener {
    MainNotice notice;
    /**
     * Where to go after a login started by onClick: "order", "orders" or empty.
     */
    String pendingTarget;
    /**
     * Count-animation step size handed to NoticeHandler; it is at least 1.
     */
    int scrollSteps = 1;

    public MainNoticeView(Context context) {
        super(context);
        Class<Hack> hackClass = Hack.class;
    }

    public MainNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Class<Hack> hackClass = Hack.class;
    }

    public MainNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Needs notice.show.oneOrder; without it nothing is added. The card is inflated without a
     * parent, added to fill this layout and faded in over 600 ms.
     */
    private void addOrderView() {
        if (notice != null && notice.show != null) {
            Order order = notice.show.oneOrder;
            if (order != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.main_notice_order_view, null);
                TextView hotelnameTv = (TextView) view.findViewById(R.id.hotelname_tv);
                TextView dateTv = (TextView) view.findViewById(R.id.date_tv);
                TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
                hotelnameTv.setText(order.getHotelName());
                // Dates are shown as the check-in text, a hyphen, then the check-out text.
                dateTv.setText(order.getCheckInDesc() + "-" + order.getCheckOutDesc());
                String fullText = order.getStatusDesc();
                fullText += " >>";
                SpannableString spannableString = new SpannableString(fullText);
                // The first span covers both trailing arrow characters and the second covers only
                // the last one.
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.main_notice_arrow1), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.main_notice_arrow2), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                statusTv.setText(spannableString);
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(600);
                view.startAnimation(alphaAnimation);
            }
        }
    }

    /**
     * Does nothing when the content is null or its text is empty.
     */
    private void addNoticeView(MainNotice.ShowContent hotelCountContent) {
        if (hotelCountContent != null) {
            String fullText = hotelCountContent.content;
            if (!TextUtils.isEmpty(fullText)) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.main_notice_counttext, null);
                TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
                SpannableString spannableString;
                // Text with a ${count} placeholder is not set here, but the view is still added
                // below. The step is count divided by 50 and at least 1; for example, 1230 gives
                // 24 and 30 gives 1.
                if (fullText.indexOf("${count}") >= 0) {
                    // the handler fills in the count step by step
                    scrollSteps = hotelCountContent.count / 50;
                    scrollSteps = Math.max(1, scrollSteps);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = hotelCountContent;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } else {
                    // Plain text gets the same styled " >>" suffix as the order card.
                    spannableString = new SpannableString(fullText + " >>");
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.main_notice_arrow1), spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.main_notice_arrow2), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentTv.setText(spannableString);
                }
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        }
    }

    public final void setNotice(MainNotice newNotice) {
        // An equal notice is ignored, so repeated calls with the same data do not rebuild the view
        // or restart the count. Otherwise any pending count message is dropped before the old
        // children are removed.
        if ((notice == null) || (!notice.equals(newNotice))) {
            handler.removeMessages(1);
            notice = newNotice;
            if ((notice != null) && (notice.show != null)) {
                // Other showContent values keep the current children but still replace notice.
                switch (notice.show.showContent) {
                    case 0:
                        removeAllViews();
                        LayoutInflater.from(getContext()).inflate(R.layout.main_notice_slogen_view, this, true);
                        break;
                    case 3:
                        removeAllViews();
                        addNoticeView(notice.show.hotelCount);
                        // The click listener is set only for clickable states and is never
                        // cleared. After a switch to 0, onClick reaches its default branch and
                        // does nothing.
                        setOnClickListener(this);
                        break;
                    case 2:
                        removeAllViews();
                        addOrderView();
                        setOnClickListener(this);
                        break;
                    case 1:
                        removeAllViews();
                        addNoticeView(notice.show.manyOrder);
                        setOnClickListener(this);
                        break;
                }
            }
            else {
                // A null notice, or one with no show, falls back to the slogan.
                removeAllViews();
                LayoutInflater.from(getContext()).inflate(R.layout.main_notice_slogen_view, this, true);
            }
        }
    }

    /**
     * Created at construction, so setNotice and addNoticeView can always post to it.
     */
    Handler handler = new NoticeHandler(this);

    /**
     * Acts only while a single-order card for the same order id is shown. The order's status text
     * is replaced by a fixed string and the card is rebuilt, which replays its fade-in.
     */
    public void onEventMainThread(OrderStatusEvent event) {
        if ((notice != null)
                && (notice.show != null)
                && (notice.show.showContent == 2)
                && (notice.show.oneOrder != null)
                && (TextUtils.equals(notice.show.oneOrder.getOrderId(), event.orderId))) {
            notice.show.oneOrder.setStatusDesc("已取消");
            removeAllViews();
            addOrderView();
        }
    }

    @Override
    public void onClick(View v) {
        if (notice == null || notice.show == null) { return; }
        switch (notice.show.showContent) {
            case 3:
                // Searches from today to the next day around the location reported by the app's
                // location helper.
                String now = DateUtils.today("yyyy-MM-dd");
                String next = DateUtils.nextDay(now);
                SearchOption search = new SearchOption();
                search.in = now;
                search.out = next;
                search.loc = InnmallApp.getInstance().locationHelper.getLocation();
                search.scene = "appointment";
                search.from = "1";
                HotelSearchActivity.start(getContext(), search);
                Analytics.onEvent("selectnearby");
                break;
            case 2:
                // When the user is not logged in, the target is remembered and the login screen
                // opens; the LoginStateEvent handler finishes the navigation.
                if (AppConfig.isLoggedIn()) {
                    openOrderDetail();
                }
                else {
                    pendingTarget = "order";
                    PhoneLoginCommitActivity.launch(getContext());
                }
                break;
            case 1:
                if (AppConfig.isLoggedIn()) {
                    OrderListActivity.start(getContext());
                }
                else {
                    pendingTarget = "orders";
                    PhoneLoginCommitActivity.launch(getContext());
                }
                break;
            default:
                return;
        }
    }

    private void openOrderDetail() {
        if (notice != null && notice.show != null && notice.show.oneOrder != null) {
            OrderDetailActivity.start(getContext(), notice.show.oneOrder.getOrderId(), -1);
        }
    }

    /**
     * pendingTarget is cleared after every login event, so a logged-out event drops the pending
     * navigation instead of keeping it for later.
     */
    public void onEventMainThread(LoginStateEvent event) {
        if (event.loggedIn) {
            if (TextUtils.equals(pendingTarget, "order")) {
                openOrderDetail();
            }
            else if (TextUtils.equals(pendingTarget, "orders")) {
                OrderListActivity.start(getContext());
            }
        }
        pendingTarget = "";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration follows attachment, so events reach the view only while it is attached.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }
}
