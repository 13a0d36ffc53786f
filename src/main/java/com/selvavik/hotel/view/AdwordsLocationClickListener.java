/*
 * Handles a tap on an address row. It marks the row as selected and builds an AdwordsItems around
 * the adapter's location for that position, using the fragment's city and the address as its name.
 * It then returns the location with RESULT_OK, saves it to history and finishes the activity.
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
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.view.adapters.AddressAdapter;
import com.selvavik.hotel.view.adapters.AddressViewHolder;

final class AdwordsLocationClickListener implements AdapterView.OnItemClickListener {

	final AdwordsFragment fragment;
	final AddressAdapter adapter;

	AdwordsLocationClickListener(AdwordsFragment fragment, AddressAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The view tag must be an AddressViewHolder set by the adapter, or the cast throws.
		AddressViewHolder holder = (AddressViewHolder) view.getTag();
		AddressAdapter.showSelected(holder);
		
		Intent intent = new Intent();
		InnLocation loc = adapter.getLocation(position);
		AdwordsItems items = new AdwordsItems();
		// The city is written onto the location object the adapter returned, before that object is
		// put into the result intent.
		loc.setCity(fragment.cityName);
		items.sitename = loc.getAddress();
		Analytics.onEventWithLabel("adwords.TitleSelect",
				"" + fragment.hint);
		items.innLocation = loc;
		
		if (!TextUtils.isEmpty(items.hid) && fragment.searchOption != null && !TextUtils.isEmpty(fragment.searchOption.in) && !TextUtils.isEmpty(fragment.searchOption.out)) {
			Hotel hotel = new Hotel();
			hotel.setHid(items.hid);
			hotel.setName(items.sitename);
			Analytics.onEventWithLabel("adwords.TitleSelect", "关键字-进店");
			HotelDetailActivity.start(fragment.getActivity(), hotel, fragment.searchOption.in, fragment.searchOption.out);
		}
		intent.putExtra("inLocation", loc);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		
		// Unlike the suggestion listeners, history is saved here after the result is set;
		// finishActivity stays last.
		AdwordsFragment.saveHistory(loc, items);
		AdwordsFragment.finishActivity(fragment.getActivity());
	}
}
