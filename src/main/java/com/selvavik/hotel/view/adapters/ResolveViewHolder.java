/*
 * Caches the icon and name views of one recycled row, along with its owning adapter.
 */
package com.selvavik.hotel.view.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ResolveViewHolder {
    ImageView icon;
    TextView name;
    final ResolveInfoAdapter adapter;
    ResolveViewHolder(ResolveInfoAdapter resolveInfoAdapter) {
        adapter = resolveInfoAdapter;
    }
}
