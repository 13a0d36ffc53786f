/*
 * Shows the outcome of a placed order. start packs the order, hotel and creation info into the
 * intent, and onCreate reads them back, themes the status header and binds the order summary.
 * Server tips are split on ### and each is shown as its own TextView. A small markup parser turns
 * one <a href> link into a coloured, clickable span, or one <c color> tag into a coloured span.
 * The pay button appears when the web info's need_pay is "2" or the pay info's needPay is
 * non-zero, and onClick repeats that test before opening the pay page.
 */
package com.selvavik.hotel.order;

import android.content.Context;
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
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderCreateInfo;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.OrderStatusLine;
import com.belverix.android.R;

import java.util.Date;

/**
 * 预订结果
 */
public class OrderSuccessActivity extends OrderBaseActivity implements
		View.OnClickListener {

	public static final void start(Context context, Order order, Hotel hotel,
			OrderCreateInfo orderCreateInfo) {
		Intent intent = new Intent(context, OrderSuccessActivity.class);
		intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("orderSuccessInfo", orderCreateInfo);
		context.startActivity(intent);
		ActivityAnimator.overrideBackTransition(context);
	}

	Order order;
	Hotel hotel;
	OrderCreateInfo orderCreateInfo;

	@InjectView(id = R.id.orderStatusLine)
	OrderStatusLine statusLine;
	@InjectView(id = R.id.orderStatus_view)
	View statusView;
	@InjectView(id = R.id.orderStatus_tv)
	TextView statusText;

	@InjectView(id = R.id.confirmTipTV)
	ViewGroup tipsContainer;
	@InjectView(id = R.id.basicinfo_view)
	ViewGroup basicInfoView;
	@InjectView(id = R.id.next_btn)
	TextView nextButton;
	@InjectView(id = R.id.pay_btn)
	TextView payButton;

    String outOrderId;
	Handler handler = new OrderSuccessCountdownHandler(this);
    TextView tipView;

	@Override
	protected final String getPageName() {
		return "orderresult";
	}

    Date checkInDate;


	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The extras are read before setContentView, and order must be present because its status
		// is read right after.
		order = (Order) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        orderCreateInfo = (OrderCreateInfo) getIntent().getSerializableExtra("orderSuccessInfo");
		setContentView(R.layout.order_success_activity);
		setTitle("订单结果");
		statusView.setBackgroundColor(ThemeResources.getColor(this,
				"order_status_valid", R.color.order_status_valid));
		statusText.setBackgroundColor(ThemeResources.getColor(this,
				"order_status_valid", R.color.order_status_valid));
		statusText.setText(order.getStatusDesc());
		statusLine.updateStatus(order);

		ViewUtility.bindOrderView(basicInfoView, order);

		// An empty or null tips string hides both the tips block and the status line.
		String tips = this.order.getTips();
		if (!TextUtils.isEmpty(tips)) {
			statusLine.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.VISIBLE);
			tipsContainer.setBackgroundColor(ThemeResources.getColor(this,
					"order_status_confirm_valid",
					R.color.order_status_confirm_valid));
			// The container is cleared before filling, so only the parsed tips remain.
			tipsContainer.removeAllViews();


            String[] tipsArray = tips.split("###");
			for (int i = 0; i < tipsArray.length; ++i) {
				String tip = tipsArray[i];
				if (!TextUtils.isEmpty(tip)) {
					// Each tip gets a bullet prefix unless it already starts with one.
					if (!tip.startsWith("·"))
						tip = "· " + tip;
					// Tips that still hold the ${time} placeholder are dropped.
					if (tip.contains("${time}"))
						continue;
					if (tip.contains("<a")) {
						TextView textView = createTipView();
						// Only the first link in a tip is handled. The markers are found by plain
						// search, and a tip missing any of the three is skipped.
						int startIndex = tip.indexOf("<a href=\"");
						int endIndex = tip.indexOf("\">");
						int lastIndex = tip.indexOf("</a>");
						if (startIndex == -1 || endIndex == -1 || lastIndex == -1) {
							continue;
						}
						// 9 is the length of <a href=", so url is the text between the opening
						// quote and the closing ">. For example, ignoring the bullet, in x<a
						// href="u">go</a>y the indices are 1, 11 and 15, so url is u, txt is go
						// and the final text is xgoy.
						String url = tip.substring(startIndex + 9, endIndex);
						String txt = tip.substring(endIndex+2, lastIndex);
						String txtStr = tip.substring(0, startIndex) + txt;
						// When the closing tag ends the tip, nothing follows it; otherwise the
						// text after </a> is appended.
						if(lastIndex+4 >= tip.length()){
							txtStr = txtStr + "";
						}else{
							txtStr = txtStr
									+ tip.substring(lastIndex + 4,
											tip.length());
						}
						SpannableString styledText = new SpannableString(txtStr);
						// The text before the tag is kept unchanged, so the link text begins at
						// startIndex, and the span covers exactly its length in a fixed ARGB
						// colour.
						styledText.setSpan(
								new ForegroundColorSpan(-22511),
								startIndex, 
								txt.length() + startIndex,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(styledText);
						// Tapping anywhere on the tip opens the extracted url through
						// WebViewClickListener.
						textView.setOnClickListener(new WebViewClickListener(this, url));
						tipsContainer.addView(textView, new ViewGroup.LayoutParams(-2, -2));
						
					}else if (tip.contains("<c")){
						TextView textView = createTipView();
						
						// This is the same parse as the link case; 10 is the length of <c color=",
						// so color is the text up to ">.
						int startIndex = tip.indexOf("<c color=\"");
						int endIndex = tip.indexOf("\">");
						int lastIndex = tip.indexOf("</c>");
						if (startIndex == -1 || endIndex == -1 || lastIndex == -1) {
							continue;
						}
						String color = tip.substring(startIndex + 10, endIndex);
						String txt = tip.substring(endIndex+2, lastIndex);
						String txtStr = tip.substring(0, startIndex) + txt;
						if(lastIndex+4 >= tip.length()){
							txtStr = txtStr + "";
						}else{
							txtStr = txtStr
									+ tip.substring(lastIndex + 4,
											tip.length());
						}
						SpannableString styledText = new SpannableString(txtStr);
						// Color.parseColor throws on an unrecognised colour string, and the tip is
						// then shown without a span.
						try {
							styledText.setSpan(
									new ForegroundColorSpan(Color.parseColor(color)),
									startIndex, 
									txt.length() + startIndex,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} catch (Exception e) {
							// 颜色解析错误先忽略
						}
						textView.setText(styledText);
						tipsContainer.addView(textView, new ViewGroup.LayoutParams(-2, -2));
					}
					else {
						// Plain tips are shown as they are, with the bullet prefix.
						TextView textView = createTipView();
						textView.setText(tip);
						tipsContainer.addView(textView, new ViewGroup.LayoutParams(-2, -2));
					}
				}
			}
		} else {
            tipsContainer.setVisibility(View.GONE);
			statusLine.setVisibility(View.GONE);
		}

        //判断是否展示支付按钮
        if (order.getWebOrderInfo() != null
                && TextUtils.equals(ListUtils.getString(order.getWebOrderInfo(), "need_pay"), "2")) {
            payButton.setVisibility(View.VISIBLE);
        } else {
            // Used when need_pay is not "2" or there is no web info: any non-zero needPay shows
            // the button.
            if (order.getPayInfo() != null && order.getPayInfo().getNeedPay() != 0) {
                payButton.setVisibility(View.VISIBLE);
            }
        }

        nextButton.setBackgroundDrawable(ThemeResources.getDrawable(this, "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));
        payButton.setBackgroundDrawable(ThemeResources.getDrawable(this, "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));

		nextButton.setOnClickListener(this);
		payButton.setOnClickListener(this);

	}
    private TextView createTipView(){
        TextView textView = new TextView(this);
        textView.setPadding(0, 0, 0,
                (int) getResources().getDimension(R.dimen.confirm_tip_itemmargin));
        textView.setTextSize(13);
        textView.setTextColor(-399914);
        return textView;
    }

	@Override
	public final void closeActivity() {
        super.closeActivity();
        // The finish event is posted first. A locally saved order then opens the local detail
        // view, and any other order opens the detail view by its order id.
        postFinishEvent();

        if (order.isLocalOrder()) {
            OrderDetailActivity.startLocal(this, order);
        } else {
            OrderDetailActivity.start(this, order.getOrderId(), 1);
        }
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.next_btn:
			closeActivity();
			break;
		case R.id.pay_btn:

            // The pay page opens under the same conditions that show the pay button; the page finishes either way.
            if ((order.getWebOrderInfo() != null
                    && TextUtils.equals(ListUtils.getString(order.getWebOrderInfo(), "need_pay"), "2"))
                    || (order.getPayInfo() != null && order.getPayInfo().getNeedPay() != 0)) {
                OrderPayActivity.start(this, order);
            }
            postFinishEvent();
            finish();
			break;
		}
	}


}
