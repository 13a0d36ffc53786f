/*
 * Caches the logo, name and message views of one business row, so AdwordsSizBizAdapter can rebind
 * a recycled row without looking them up again.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

public final class AdwordsSizBizViewHolder {
    public RemoteImageView logoView;
    public TextView nameView;
    public TextView messageView;

    final AdwordsSizBizAdapter adapter;

    public AdwordsSizBizViewHolder(AdwordsSizBizAdapter adwordsSizBizAdapter) {
        this.adapter = adwordsSizBizAdapter;
    }
}
