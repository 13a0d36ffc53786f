/*
 * Shows each string of a category's items as one row in the fragment's info list, displaying only
 * the address part. getView parses the row's string into an address and coordinates the same way
 * the click listener does. As a side effect it replaces the fragment's current location with that
 * parsed value, without a city. getItem returns the raw string, which the click listener parses
 * again.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.location.InnLocation;
import com.belverix.android.R;

import java.util.List;

final class NearbyLocationAdapter extends BaseAdapter {
    final AdwordsCenterFragment fragment;
    /**
     * Raw item strings; getView needs each to split into an address and a latitude,longitude pair
     * after two characters are dropped from both ends.
     */
    List<String> locations;

    public NearbyLocationAdapter(AdwordsCenterFragment adwordsCenterFragment, List list) {
        this.fragment = adwordsCenterFragment;
        this.locations = list;
    }

    @Override
    public final int getCount() {
        return this.locations.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.locations.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        view = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.sub_info_item, null);
        TextView textView = (TextView)view.findViewById(R.id.sub_info_text);
        // drop two enclosing characters on each side, then split the quoted address from the quoted "lat,lng" pair
        String trimmed = this.locations.get(position).substring(2, this.locations.get(position).length() - 2);
        String[] parts = trimmed.split(":");
        // Each row drawn overwrites the fragment's current location, so after rendering it holds
        // the last row drawn, not a tapped one.
        this.fragment.currentLocation = new InnLocation();
        String address = parts[0].replace("\"", "");
        String[] coordinates = parts[1].replace("\"", "").split(",");
        this.fragment.currentLocation.setAddress(address);
        this.fragment.currentLocation.setLatitude(Double.parseDouble(coordinates[0]));
        this.fragment.currentLocation.setLongitude(Double.parseDouble(coordinates[1]));
        textView.setText(this.fragment.currentLocation.getAddress());
        return view;
    }
}
