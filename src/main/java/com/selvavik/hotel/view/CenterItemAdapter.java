/*
 * List adapter whose rows come from the static AdwordsCenterFragment.adResult.results list; each
 * row inflates adwords_center_item and shows that item's name. adResult must be set before the
 * list asks for its count.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belverix.android.R;

final class CenterItemAdapter extends BaseAdapter {
    final AdwordsCenterFragment fragment;
    Context context;

    public CenterItemAdapter(AdwordsCenterFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Reads the static field on each call, so a replaced adResult changes the count on the
        // next layout pass.
        return AdwordsCenterFragment.adResult.results.size();
    }

    @Override
    public final Object getItem(int position) {
        return AdwordsCenterFragment.adResult.results.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row view is inflated on every call, without reusing convertView, and titleView
        // only ever refers to the most recent row's label.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.adwords_center_item, null);
        titleView = (TextView) view.findViewById(R.id.titlename);
        titleView.setText(AdwordsCenterFragment.adResult.results.get(position).name);
        return view;
    }

    private TextView titleView;
}
