/*
 * Handles a tap on a search result whose location is a text pair. It parses latitude and longitude
 * from that text and builds an InnLocation with the result's name and the fragment's city. It
 * returns that location with RESULT_OK, saves it to history and finishes the activity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.Hotel;

final class AdwordsResultClickListener implements AdapterView.OnItemClickListener {
	
	final AdwordsFragment fragment;
	
	AdwordsResultClickListener(AdwordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AdwordsBean.ADResult.Results items = (AdwordsBean.ADResult.Results) parent
				.getAdapter().getItem(position);

		// A null item ends the click silently, but the analytics event is logged before the
		// location checks, so a click that later fails parsing is still counted.
		if (null == items) {
			return;
		}
		
		Analytics.onEventWithLabel("adwords.TitleSelect", "" + fragment.hint);
		
		Intent intent = new Intent();
		
		String locStr = items.location;
		if (locStr == null || locStr.length() < 2) {
			return;
		}
		// The last two characters are dropped before splitting; for example "12.5,34.5ab" becomes
		// "12.5,34.5" and splits into "12.5" and "34.5".
		locStr = locStr.substring(0, locStr.length() - 2);

		String[] loc = locStr.split(",");
		if (loc.length < 2) {
			return;
		}
		InnLocation inLocation = new InnLocation();
		AdwordsItems adwordsItems = new AdwordsItems();

		// A string shorter than two characters, one without a comma, or a non-numeric part is
		// ignored and the click does nothing.
		double lat;
		double lng;
		try {
			// Double quote marks are stripped from each part, so a part written as "12.5" with its
			// quotes parses as 12.5; the first part is latitude, the second longitude, and any
			// further parts are ignored.
			lat = Double.parseDouble(loc[0].replace("\"", ""));
			lng = Double.parseDouble(loc[1].replace("\"", ""));
		} catch (NumberFormatException e) {
			return;
		}
		inLocation.setAddress(items.name);
		inLocation.setCity(fragment.cityName);
		inLocation.setLatitude(lat);
		inLocation.setLongitude(lng);
		
		intent.putExtra("inLocation", inLocation);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		
		adwordsItems.sitename = items.name;
		adwordsItems.innLocation = inLocation;
		
		if (!TextUtils.isEmpty(adwordsItems.hid) && fragment.searchOption != null && !TextUtils.isEmpty(fragment.searchOption.in) && !TextUtils.isEmpty(fragment.searchOption.out)) {
			Hotel hotel = new Hotel();
			hotel.setHid(adwordsItems.hid);
			hotel.setName(adwordsItems.sitename);
			Analytics.onEventWithLabel("adwords.TitleSelect", "关键字-进店");
			HotelDetailActivity.start((Context) fragment.getActivity(), hotel, fragment.searchOption.in, fragment.searchOption.out);
		}
		
		AdwordsFragment.saveHistory(inLocation, adwordsItems);
		AdwordsFragment.finishActivity(fragment.getActivity());
	}
}
