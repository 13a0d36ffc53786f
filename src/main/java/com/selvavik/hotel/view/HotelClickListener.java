/*
 * Opens the hotel detail screen when a favorites row is tapped, passing the Hotel bound to that
 * row to HotelDetailActivity.start.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;

final class HotelClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        HotelDetailActivity.start(activity, hotel);
    }

    Hotel hotel;

    public HotelClickListener(FavoriteActivity activity, Hotel hotel) {
        this.activity = activity;
        this.hotel = hotel;
        Class<Hack> hack = Hack.class;
    }

    final FavoriteActivity activity;
}
