/*
 * Does the same work as the list click listener, but for a tapped view, taking the AdwordsItems
 * from the view's tag. It logs the analytics event and saves the history. When a hotel id and both
 * dates exist it launches hotel detail, then it sets RESULT_OK with the location and finishes the
 * activity.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ItemTapListener;

final class AdwordsItemTapListener implements ItemTapListener {
	
	final AdwordsFragment fragment;

	AdwordsItemTapListener(AdwordsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public final void onItemTap(View v) {
    	// Any exception in the body, such as a failed cast or a null tag, is logged as text and
    	// the remaining steps are skipped, so the activity may stay open.
    	try {
    		AdwordsItems items = (AdwordsItems) v.getTag();
    		Analytics.onEventWithLabel("adwords.TitleSelect",
                    "" + fragment.hint);
            InnLocation loc = items.innLocation;
            Intent intent = new Intent();
            AdwordsFragment.saveHistory(loc, items);
            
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
        catch (Exception e) {
            LogUtil.error(e.toString());
        }
    }
}
