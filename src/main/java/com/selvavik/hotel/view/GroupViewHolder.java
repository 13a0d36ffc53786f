/*
 * Holds the title view of a recycled favorites group header for FavoriteAdapter.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

final class GroupViewHolder {

    GroupViewHolder(FavoriteActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    TextView titleView;
    final FavoriteActivity activity;
}
