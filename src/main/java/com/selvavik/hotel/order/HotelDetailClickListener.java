/*
 * Opens the hotel detail screen for the hotel that the current order belongs to.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.HotelDetailActivity;

final class HotelDetailClickListener implements View.OnClickListener
{
    HotelDetailClickListener(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(View view)
    {
        // Only the name and hid are copied into a fresh Hotel, so the detail screen gets just
        // those two fields from the order and nothing else.
        Hotel hotel = new Hotel();
        hotel.setName(activity.order.getHotelName());
        hotel.setHid(activity.order.getHid());
        HotelDetailActivity.start(activity, hotel);
    }

    final OrderDetailActivity activity;
}
