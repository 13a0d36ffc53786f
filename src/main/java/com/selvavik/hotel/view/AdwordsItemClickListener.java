/*
 * Handles a tap on a keyword suggestion row. It records an analytics event with the fragment's
 * hint and saves the picked location to history. It opens the hotel detail screen when the row
 * allows it, then returns the location to the caller with RESULT_OK and finishes the search
 * activity.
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

final class AdwordsItemClickListener implements AdapterView.OnItemClickListener {
	
	final AdwordsFragment fragment;

    AdwordsItemClickListener(AdwordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AdwordsItems items = (AdwordsItems) parent.getAdapter().getItem(
				position);

		// A null adapter item ends the click before any event is logged or any history is saved.
		if (null == items) {
			return;
		}
		Analytics.onEventWithLabel("adwords.TitleSelect",
				"" + fragment.hint);
		InnLocation loc = items.innLocation;
		
		AdwordsFragment.saveHistory(loc, items);

		Intent intent = new Intent();
		
		// The detail screen opens only when the row carries a hotel id and both check-in and
		// check-out dates exist; the result is set and the activity finished either way.
		if (!TextUtils.isEmpty(items.hid) && fragment.searchOption != null && !TextUtils.isEmpty(fragment.searchOption.in) && !TextUtils.isEmpty(fragment.searchOption.out)) {
			Hotel hotel = new Hotel();
			hotel.setHid(items.hid);
			hotel.setName(items.sitename);
			Analytics.onEventWithLabel("adwords.TitleSelect", "关键字-进店");
			HotelDetailActivity.start(fragment.getActivity(), hotel, fragment.searchOption.in, fragment.searchOption.out);
		}
		
		intent.putExtra("inLocation", loc);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);	
		
		AdwordsFragment.finishActivity(fragment.getActivity());
	}
}
