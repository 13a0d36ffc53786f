/*
 * Caches a history row's TextView so a recycled row can be rebound without another lookup.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

final class UserTagHolder {
    final UserTagsAdapter adapter;
    TextView textView;

    private UserTagHolder(final UserTagsAdapter adapter) {
        this.adapter = adapter;
    }

    UserTagHolder(final UserTagsAdapter userTagsAdapter, final byte b) {
        this(userTagsAdapter);
    }
}
