/*
 * Caches the title and divider views of one recycled ad row, plus the adapter that created it.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.widget.TextView;

public final class AdwordsViewHolder {


    View bottomLine;
    TextView title;
    final AdwordsAdapter adapter;

    public AdwordsViewHolder(AdwordsAdapter adwordsAdapter) {
        adapter = adwordsAdapter;
    }
}
