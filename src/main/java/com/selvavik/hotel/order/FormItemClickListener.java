package com.selvavik.hotel.order;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.widget.CustomAlertDialog;

import java.util.Iterator;

final class FormItemClickListener implements View.OnClickListener {
    final OrderConfirmActivity activity;

   FormItemClickListener(OrderConfirmActivity paramOrderConfirmActivity) { activity = paramOrderConfirmActivity; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void onClick(View paramView)
    {
        OrderFormItem localOrderFormItem = (OrderFormItem)paramView.getTag();
        if (localOrderFormItem != null)
        {
            if (TextUtils.equals(localOrderFormItem.getType(), "url"))
            {
                WebViewActivity.openUrl(this.activity, localOrderFormItem.getUrl());
            }
            else if (TextUtils.equals(localOrderFormItem.getType(), "tel"))
            {
                ViewUtility.dialNumber(this.activity, localOrderFormItem.getTel());
            }
            else if (TextUtils.equals(localOrderFormItem.getType(), "window"))
            {
                CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(this.activity);
                localCustomAlertDialog2.setTitle(localOrderFormItem.getWindow_title());
                localCustomAlertDialog2.setContent(localOrderFormItem.getWindow_detail());
                localCustomAlertDialog2.show();
            }
            else if (!TextUtils.equals(localOrderFormItem.getType(), "hold"))
            {
                if (TextUtils.equals(localOrderFormItem.getType(), "addRoom"))
                {
                    CustomAlertDialog localCustomAlertDialog1 = new CustomAlertDialog(this.activity);
                    localCustomAlertDialog1.setTitle("选择预订房间数");
                    String[] arrayOfString = new String[localOrderFormItem.getRoomMaxNum()];
                    for (int i = 0; i < arrayOfString.length; i++)
                        arrayOfString[i] = (1 + i + "间");
                    localCustomAlertDialog1.setItems(arrayOfString, new RoomCountSelectListener(this));
                    localCustomAlertDialog1.show();
                }
                else if ((TextUtils.equals(localOrderFormItem.getType(), "choice")) && (localOrderFormItem.getChoice_data() != null) && (localOrderFormItem.getChoice_data().size() > 0))
                {
                    CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(this.activity);
                    if (!TextUtils.isEmpty(localOrderFormItem.getRemindvalue()))
                        localCustomAlertDialog2.setTitle(localOrderFormItem.getRemindvalue());
                    else
                        localCustomAlertDialog2.setTitle(localOrderFormItem.getKey());
                    String[] arrayOfString = new String[localOrderFormItem.getChoice_data().size()];
                    Iterator<KeyValueModel> localIterator = localOrderFormItem.getChoice_data().iterator();
                    int k = 0;
                    while (localIterator.hasNext())
                    {
                        arrayOfString[k] = localIterator.next().getKey();
                        k++;
                    }
                    localCustomAlertDialog2.setItems(arrayOfString, new ChoiceSelectListener(this, localOrderFormItem, arrayOfString));
                    localCustomAlertDialog2.show();
                }
            }
        }
    }
}
