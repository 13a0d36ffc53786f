/*
 * Caches the label text and check indicator of one recycled sort row, along with its owning
 * adapter.
 */
package com.selvavik.hotel.view.adapters;

import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableImageView;

final class SortViewHolder {
    final HotelSortAdapter adapter;
    TextView label;

    CheckableImageView checkBox;

    SortViewHolder(HotelSortAdapter hotelSortAdapter) {
        adapter = hotelSortAdapter;
    }
}
