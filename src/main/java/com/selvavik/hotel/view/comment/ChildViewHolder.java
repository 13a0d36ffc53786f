/*
 * Caches a child row's TextView so a recycled row can be rebound without another findViewById
 * lookup.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

final class ChildViewHolder {
    final TagsExpandableAdapter adapter;
    TextView textView;

    private ChildViewHolder(final TagsExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    ChildViewHolder(final TagsExpandableAdapter tagsExpandableAdapter, final byte b) {
        this(tagsExpandableAdapter);
    }
}
