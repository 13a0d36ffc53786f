/*
 * Drives the payment countdown text on the order detail screen through a Handler that reschedules
 * itself. Message 1 shows the time left until the activity's payDeadline and queues another
 * message 1 one second later. Once no time text comes back, it shows an expired notice and
 * triggers an order-state refresh instead of queuing again, which ends the loop. Message 2 clears
 * and hides the countdown view.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.text.Spanned;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.DateUtils;

import java.util.Date;

final class CountdownHandler extends Handler
{
    CountdownHandler(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1: // '\001'
        	String s = "${time}";
        	String s1 = "剩余"+s;
            activity.countdownText.setVisibility(View.VISIBLE);
            String s2 = DateUtils.formatRemaining(new Date(), activity.payDeadline);
            if (!TextUtils.isEmpty(s2))
            {
                // The placeholder's position marks where the time text lands, so the white span
                // covers exactly that text: with a two-character prefix, i is 2, and a
                // five-character time gives a span from 2 to 7.
                int i = s1.indexOf(s);
                String s3 = s1.replace(s, s2);
                SpannableString spannablestring = new SpannableString(s3);
                // Colour -1 is 0xFFFFFFFF, opaque white.
                ForegroundColorSpan foregroundcolorspan = new ForegroundColorSpan(-1);
                spannablestring.setSpan(foregroundcolorspan, i, i + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activity.countdownText.setText(spannablestring);
                activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                return;
            } else
            {
                activity.countdownText.setText("订单已失效");
                activity.refreshOrderState(activity.order.getOrderId(), "正在刷新订单状态");
                return;
            }

        case 2: // '\002'
            activity.countdownText.setText("");
            activity.countdownText.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }

    final OrderDetailActivity activity;
}
