/*
 * Caches a group header's TextView so a recycled header can be rebound without another
 * findViewById lookup.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

final class GroupViewHolder {
    final TagsExpandableAdapter adapter;
    TextView textView;

    private GroupViewHolder(final TagsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    GroupViewHolder(final TagsExpandableAdapter tagsExpandableAdapter, final byte b) {
        this(tagsExpandableAdapter);
    }
}
