/*
 * Holds the views of one hotel card list row. HotelCardAdapter looks them up once at inflation and
 * keeps them as the row's tag, so recycled rows skip the lookups.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class CardViewHolder {
    TextView cardNameTv;
    TextView rebateTv;
    TextView whyBindTv;
    RemoteImageView brandPic;
    TextView couponTv;
    TextView couponLabelTv;
    View cardTopView;
    TextView angleTv;
    RemoteImageView brandLogo;

    final HotelCardAdapter adapter;

    CardViewHolder(HotelCardAdapter adapter) {
        this.adapter = adapter;
    }
}
