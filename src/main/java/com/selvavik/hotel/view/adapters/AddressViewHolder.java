/*
 * Holds the text and cursor views of one AddressAdapter row, so they are looked up once per
 * inflated view.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.widget.TextView;

public final class AddressViewHolder {
    final AddressAdapter adapter;
    TextView contentText;
    View selCursor;

    public AddressViewHolder(AddressAdapter addressAdapter) {
        this.adapter = addressAdapter;
    }
}
