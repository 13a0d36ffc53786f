/*
 * Turns a tap on a row of the fragment's nearby-place list into a chosen location and returns it
 * to the calling activity. The row's string comes from the fragment's helper adapter and is parsed
 * into an address and a latitude/longitude pair. The result is stored as the fragment's current
 * location, with the fragment's last city. After the activity result is set, feedback is recorded
 * and the location saved to history. Then either a hotel search starts with the shared search
 * option or the activity is finished.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsFeedBack;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AdwordsResultAdapter adapter;
    /**
     * Index of the category row in the result adapter whose items fill the tapped list; it picks
     * the category name passed to the feedback call.
     */
    final int position;

    AddressItemClickListener(AdwordsResultAdapter adwordsResultAdapter, int position) {
        this.adapter = adwordsResultAdapter;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        Intent intent = new Intent();
        String item = (String)this.adapter.fragment.helper.getItem(index);
        // For a row such as {"A":"1.5,2.5"}, dropping two characters from each end leaves
        // A":"1.5,2.5, which splits at the colon into A" and "1.5,2.5; stripping quotes gives the
        // address A and the pair 1.5,2.5.
        String trimmed = item.substring(2, item.length() - 2);
        String[] parts = trimmed.split(":");
        this.adapter.fragment.currentLocation = new InnLocation();
        String address = parts[0].replace("\"", "");
        String[] coordinates = parts[1].replace("\"", "").split(",");
        this.adapter.fragment.currentLocation.setAddress(address);
        this.adapter.fragment.currentLocation.setCity(this.adapter.fragment.lastCity);
        this.adapter.fragment.currentLocation.setLatitude(Double.parseDouble(coordinates[0]));
        this.adapter.fragment.currentLocation.setLongitude(Double.parseDouble(coordinates[1]));
        intent.putExtra("inLocation", this.adapter.fragment.currentLocation);
        // The result is set before either branch below, so finishing the
        // activity delivers it.
        this.adapter.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        AdwordsFeedBack adwordsFeedBack = new AdwordsFeedBack();
        this.adapter.fragment.recordFeedBack(adwordsFeedBack, this.adapter.fragment.currentLocation, this.adapter.adResult.results.get(this.position).name, trimmed, this.position);
        AdwordsCenterFragment.saveHistory(this.adapter.fragment.currentLocation.getAddress(), this.adapter.fragment.currentLocation);
        // The search branch runs only when the fragment's static search option has been set; it
        // tags the location as a place and starts a search instead of finishing.
        if (AdwordsCenterFragment.searchOption != null && this.adapter.fragment.currentLocation != null) {
            AdwordsCenterFragment.searchOption.loc = this.adapter.fragment.currentLocation;
            this.adapter.fragment.currentLocation.setType(InnLocation.type_place);
            HotelSearchActivity.startSearch(this.adapter.fragment.getActivity(), AdwordsCenterFragment.searchOption, this.adapter.fragment.currentLocation);
            return;
        }
        AdwordsCenterFragment.finishActivity(this.adapter.fragment.getActivity());
    }
}
