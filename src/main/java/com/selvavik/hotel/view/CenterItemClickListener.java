/*
 * On a tap, marks the row as selected, builds a NearbyLocationAdapter from that row's item and
 * sets it on the info list, then refreshes the first list so the selection is drawn.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class CenterItemClickListener implements AdapterView.OnItemClickListener {
    final AdwordsCenterFragment fragment;

    CenterItemClickListener(final AdwordsCenterFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.adResultAdapter.setSelected(position);
        // The adapter's item at this position must be a List, or the cast throws a
        // ClassCastException.
        List list = (List) fragment.adResultAdapter.getItem(position);
        fragment.helper = new NearbyLocationAdapter(fragment, list);
        fragment.infoList.setAdapter(fragment.helper);

        fragment.adResultAdapter.notifyDataSetChanged();
    }
}
