/*
 * Holds the views of one hotel row (logo, favorite icon, name, address, rating bar, distance and
 * price), so AdwordsSizHotelAdapter can rebind a recycled row from its tag without new
 * findViewById calls.
 */
package com.selvavik.hotel.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

final class AdwordsSizHotelViewHolder {
    public ImageView favoriteView;
    public RemoteImageView logoView;
    public TextView nameView;
    public TextView addressView;
    public RatingBar scoreBar;
    public TextView distanceView;
    public TextView priceView;

    final AdwordsSizHotelAdapter adapter;

    AdwordsSizHotelViewHolder(AdwordsSizHotelAdapter adwordsSizHotelAdapter) {
        this.adapter = adwordsSizHotelAdapter;
    }
}
