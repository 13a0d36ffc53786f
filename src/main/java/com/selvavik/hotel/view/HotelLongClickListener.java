/*
 * On a long press of a favorites row, asks FavoriteActivity to confirm removing the bound Hotel
 * from favorites.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;

final class HotelLongClickListener implements android.view.View.OnLongClickListener {

    @Override
    public final boolean onLongClick(View view) {
        FavoriteActivity.confirmRemoveFavorite(activity, hotel);
        // Returning false reports the long press to the view system as not consumed.
        return false;
    }

    Hotel hotel;

    public HotelLongClickListener(FavoriteActivity activity, Hotel hotel) {
        this.activity = activity;
        this.hotel = hotel;
        Class<Hack> hack = Hack.class;
    }

    final FavoriteActivity activity;
}
