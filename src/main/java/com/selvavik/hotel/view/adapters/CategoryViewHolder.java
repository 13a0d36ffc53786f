/*
 * Caches the divider, title text and title background views of one AdwordsCategoryAdapter row, so
 * they are found once per inflated view.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.widget.TextView;

public final class CategoryViewHolder {
    final AdwordsCategoryAdapter adapter;
    View line;
    TextView titleText;
    View titleView;

    public CategoryViewHolder(AdwordsCategoryAdapter adwordsCategoryAdapter) {
        this.adapter = adwordsCategoryAdapter;
    }
}
