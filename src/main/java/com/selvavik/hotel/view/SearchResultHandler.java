/*
 * Main-thread handler for search results sent as message 1. It stores the hotels on
 * HotelSearchActivity. When the result's location equals the current search location, it filters
 * the hotels by the current funnels and keyword, then draws them and passes them to the list
 * fragment.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.data.HotelSearchResult;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.ChannelTypeUtil;

import java.util.ArrayList;

/**
 * 处理返回的数据
 */
final class SearchResultHandler extends Handler {
	
	final HotelSearchActivity activity;
	SearchResultHandler(HotelSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			HotelSearchResult searchResult = (HotelSearchResult) msg.obj;

            // Null or empty results are dropped, leaving the activity's previous hotels in place.
            if (searchResult != null && searchResult.hotels != null
                    && searchResult.hotels.getHotels() != null && searchResult.hotels.getHotels().size() > 0) {

                // Hotels are replaced even if the location check below fails, so a result for
                // another location becomes the stored data without being drawn.
                activity.hotels = searchResult.hotels;

                // 是否一致
                boolean sameWithCurrData = activity.searchOption.loc.equals(searchResult.searchOption.loc)
                        && activity.fragments[0] != null;
                if (sameWithCurrData) {
                    // 根据条件过滤
                    ArrayList<Hotel> showHotels = ChannelTypeUtil.filterByFunnels(
                    		activity.hotels.getHotels(), activity.searchOption.funnels);

                    // 是否有关键字
                    if (!TextUtils.isEmpty(activity.keyword)) {
                        // The keyword filter runs on the funnel-filtered list, so a hotel must
                        // pass both filters.
                        showHotels = ChannelTypeUtil.filterByKeyword(activity.keyword, showHotels);
                    }

                    activity.beginDrawHotels(showHotels);

                    ((HotelListFragment) activity.fragments[0]).setHotels(showHotels);
                }
            }
            break;
		default:
			break;
		}
	}
}
