/*
 * Handles a click on the place item that AdwordsResultAdapter shows for a category carrying a
 * location. The category's location string is parsed into latitude and longitude, and the category
 * name is used as the address, with the fragment's last city. The result is stored as the
 * fragment's current location and set as the activity result. Then the listener records feedback,
 * saves history and either starts a hotel search with the fragment's static search option or
 * finishes the activity, the same sequence as the nearby-list listener.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;

final class LocationClickListener implements View.OnClickListener {
    final AdwordsResultAdapter adapter;
    final int position;

    LocationClickListener(AdwordsResultAdapter adwordsResultAdapter, int position) {
        this.adapter = adwordsResultAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        String location = this.adapter.adResult.results.get(this.position).location;
        // drop the two trailing characters, then split the quoted "lat,lng" pair
        String trimmed = location.substring(0, location.length() - 2);
        // For example 1.5,2.5]] becomes 1.5,2.5 and splits into 1.5 and 2.5; any quotes around
        // either number are removed on the next two lines.
        String[] parts = trimmed.split(",");
        this.adapter.fragment.currentLocation = new InnLocation();
        String latitude = parts[0].replace("\"", "");
        String longitude = parts[1].replace("\"", "");
        this.adapter.fragment.currentLocation.setAddress(this.adapter.adResult.results.get(this.position).name);
        this.adapter.fragment.currentLocation.setCity(this.adapter.fragment.lastCity);
        this.adapter.fragment.currentLocation.setLatitude(Double.parseDouble(latitude));
        this.adapter.fragment.currentLocation.setLongitude(Double.parseDouble(longitude));
        intent.putExtra("inLocation", this.adapter.fragment.currentLocation);
        // The result is set before searching or finishing, so the caller
        // receives the location either way.
        this.adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        AdwordsFeedBack adwordsFeedBack = new AdwordsFeedBack();
        // Feedback receives the trimmed coordinate text, not the raw location string.
        this.adapter.fragment.recordFeedBack(adwordsFeedBack, this.adapter.fragment.currentLocation, this.adapter.adResult.results.get(this.position).name, trimmed, this.position);
        AdwordsCenterFragment.saveHistory(this.adapter.fragment.currentLocation.getAddress(), this.adapter.fragment.currentLocation);
        // A search starts only when the fragment's static search option exists; the location is
        // then tagged as a place and becomes the option's location.
        if (AdwordsCenterFragment.searchOption != null && this.adapter.fragment.currentLocation != null) {
            AdwordsCenterFragment.searchOption.loc = this.adapter.fragment.currentLocation;
            this.adapter.fragment.currentLocation.setType(InnLocation.type_place);
            HotelSearchActivity.startSearch(this.adapter.fragment.getActivity(), AdwordsCenterFragment.searchOption, this.adapter.fragment.currentLocation);
            return;
        }
        AdwordsCenterFragment.finishActivity(this.adapter.fragment.getActivity());
    }
}
