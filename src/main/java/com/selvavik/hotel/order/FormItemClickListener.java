/*
 * Click handler for order form rows: it reads the OrderFormItem stored as the clicked view's tag
 * and acts on its type. Links open in the web view activity, phone items dial, and window items
 * show their title and detail in an alert. Hold items do nothing. Room-count and choice items open
 * a pick-list dialog. RoomCountSelectListener or ChoiceSelectListener handles the pick, and both
 * reach the activity through this listener.
 */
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

   FormItemClickListener(OrderConfirmActivity orderConfirmActivity) { activity = orderConfirmActivity; Class<Hack> hackClass = Hack.class; }

    @Override
    public final void onClick(View view)
    {
        OrderFormItem item = (OrderFormItem)view.getTag();
        // A view whose tag is null is ignored.
        if (item != null)
        {
            if (TextUtils.equals(item.getType(), "url"))
            {
                WebViewActivity.openUrl(this.activity, item.getUrl());
            }
            else if (TextUtils.equals(item.getType(), "tel"))
            {
                ViewUtility.dialNumber(this.activity, item.getTel());
            }
            else if (TextUtils.equals(item.getType(), "window"))
            {
                CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                dialog.setTitle(item.getWindow_title());
                dialog.setContent(item.getWindow_detail());
                dialog.show();
            }
            else if (!TextUtils.equals(item.getType(), "hold"))
            {
                if (TextUtils.equals(item.getType(), "addRoom"))
                {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    dialog.setTitle("选择预订房间数");
                    // There is one entry per room up to the item's maximum. For a maximum of 3 the
                    // labels are "1间", "2间" and "3间"; a maximum of zero gives an empty list.
                    String[] roomCounts = new String[item.getRoomMaxNum()];
                    for (int i = 0; i < roomCounts.length; i++)
                        roomCounts[i] = (1 + i + "间");
                    dialog.setItems(roomCounts, new RoomCountSelectListener(this));
                    dialog.show();
                }
                else if ((TextUtils.equals(item.getType(), "choice")) && (item.getChoice_data() != null) && (item.getChoice_data().size() > 0))
                {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    if (!TextUtils.isEmpty(item.getRemindvalue()))
                        dialog.setTitle(item.getRemindvalue());
                    else
                        dialog.setTitle(item.getKey());
                    // Labels follow the choice data's iteration order. The same array goes to the
                    // selection listener, so the clicked index maps back to the right label.
                    String[] choices = new String[item.getChoice_data().size()];
                    Iterator<KeyValueModel> iterator = item.getChoice_data().iterator();
                    int k = 0;
                    while (iterator.hasNext())
                    {
                        choices[k] = iterator.next().getKey();
                        k++;
                    }
                    dialog.setItems(choices, new ChoiceSelectListener(this, item, choices));
                    dialog.show();
                }
            }
        }
    }
}
