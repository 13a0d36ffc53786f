/*
 * Forwards a click to goBack on the HotelDetailActivity it was built with.
 */
package com.selvavik.hotel.view;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class DetailClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View view) {
        activity.goBack();
    }

    DetailClickListener(HotelDetailActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final HotelDetailActivity activity;
}
