/*
 * Handles a pick in the single-choice dialog built for an order form item. It writes the picked
 * label into the item and its input view, then refreshes the order form. The labels array is the
 * one shown in the dialog, so the clicked index maps straight to a label. A coupon item stores the
 * picked coupon's key in the booking parameters. Any other item is recorded as pending, its
 * previous text is cached, and the order's choice data is rebuilt from every choice item.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.widget.HuoliInputItem;

import java.util.ArrayList;

final class ChoiceSelectListener implements DialogInterface.OnClickListener {
    final OrderFormItem item;
    final FormItemClickListener activity;
    final String[] arrayOfString;

    ChoiceSelectListener(FormItemClickListener formItemClickListener, OrderFormItem orderFormItem, String[] choices) {
        activity = formItemClickListener;
        item = orderFormItem;
        arrayOfString = choices;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The input view is found by using the form item itself as the view tag, so the form must
        // have tagged the view with that item.
        HuoliInputItem inputItem = (HuoliInputItem)activity.activity.orderFormContainer.findViewWithTag(item);
        if (TextUtils.equals(item.getId(), "selectCoupon"))
        {
            item.setValue(arrayOfString[which]);
            inputItem.setText(item.getValue());
            String couponId = ListUtils.getValueByKey(item.getValue(), item.getChoice_data());
            // When the picked label has no mapped value in the choice data, the coupon id falls
            // back to "1".
            if (TextUtils.isEmpty(couponId))
                couponId = "1";
            if (activity.activity.bookParams != null)
                activity.activity.bookParams.put("selectCoupon", couponId);
            OrderConfirmActivity.refreshOrderForm(activity.activity, activity.activity.order);
        }
        else
        {
            activity.activity.pendingFormItem = item;
            // This is read before the new value is set, so the cache holds the text shown before
            // this pick.
            activity.activity.guestNameCache = inputItem.getText();
            item.setValue(arrayOfString[which]);
            inputItem.setText(item.getValue());
            if (activity.activity.choiceFormItems != null && activity.activity.choiceFormItems.size() > 0)
            {
                ArrayList<KeyValueModel> choiceData = new ArrayList<>(activity.activity.choiceFormItems.size());
                for (OrderFormItem formItem : activity.activity.choiceFormItems)
                {
                    if (formItem != null)
                    {
                        // Each choice item adds its own id and mapped value. An item whose label
                        // maps to nothing adds the id and value of the item just picked instead.
                        String value = ListUtils.getValueByKey(formItem.getValue(), formItem.getChoice_data());
                        if (!TextUtils.isEmpty(value))
                        {
                            choiceData.add(new KeyValueModel(formItem.getId(), value));
                            continue;
                        }
                        choiceData.add(new KeyValueModel(item.getId(), item.getValue()));
                    }
                }
                activity.activity.order.setChoiceData(choiceData);
            }
            OrderConfirmActivity.refreshOrderForm(activity.activity, activity.activity.order);
        }
    }
}
