/*
 * Caches the views of one AdwordsSearchAdapter row (brand icon, divider, nearby-search label, name
 * and tags), so findViewById runs once per inflated view.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

public final class SearchViewHolder {
    final AdwordsSearchAdapter adapter;
    RemoteImageView brandIcon;
    View line;
    View nearbyLabel;
    TextView nameText;
    TextView tagsText;

    public SearchViewHolder(AdwordsSearchAdapter adwordsSearchAdapter) {
        this.adapter = adwordsSearchAdapter;
    }
}
