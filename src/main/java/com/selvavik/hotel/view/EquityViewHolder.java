/*
 * Caches the title and info container of one equity row, kept as the row's tag by EquityAdapter.
 */
package com.selvavik.hotel.view;

import android.view.ViewGroup;
import android.widget.TextView;

final class EquityViewHolder {

    TextView titleTv;
    ViewGroup infoView;

    final EquityAdapter adapter;

    EquityViewHolder(EquityAdapter adapter) {
        this.adapter = adapter;
    }

}
