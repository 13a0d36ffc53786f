/*
 * Click handler for the order's form rows, each of which carries an OrderFormItem in its view tag;
 * the item's type string decides the action. A url item opens a web page, tel dials the number,
 * window shows an alert with the item's title and detail, and pay starts payment through the
 * activity.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.CustomAlertDialog;

final class OrderItemClickListener
    implements android.view.View.OnClickListener
{


    OrderItemClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be an OrderFormItem or null; any other tag type makes the cast throw
        // ClassCastException.
        OrderFormItem orderformitem = (OrderFormItem)view.getTag();
        if (orderformitem != null)
        {
            if (TextUtils.equals(orderformitem.getType(), "url"))
            {
                WebViewActivity.openUrl(activity, orderformitem.getUrl());
            } else
            if (TextUtils.equals(orderformitem.getType(), "tel"))
            {
                ViewUtility.dialNumber(activity, orderformitem.getTel());
            } else
            {
                // backCash and priceDetail items return without doing anything. So do a null type
                // and any type not listed, because TextUtils.equals is false for each of them.
                if (TextUtils.equals(orderformitem.getType(), "backCash"))
                {
                	return;
                }
                if (TextUtils.equals(orderformitem.getType(), "window"))
                {
                    CustomAlertDialog customalertdialog = new CustomAlertDialog(activity);
                    customalertdialog.setTitle(orderformitem.getWindow_title());
                    customalertdialog.setContent(orderformitem.getWindow_detail());
                    customalertdialog.show();
                    return;
                }
                if (TextUtils.equals(orderformitem.getType(), "priceDetail"))
                {
                	return;
                }
                if (TextUtils.equals(orderformitem.getType(), "pay"))
                {
                    activity.startPayment();
                    return;
                }
            }
        }
    }

    final OrderDetailActivity activity;
}
