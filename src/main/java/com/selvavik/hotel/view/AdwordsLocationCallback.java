/*
 * Finishes a keyword-search selection once a reverse-geocoding task returns. It settles the city
 * on the picked location and hands the location back to the calling screen as the activity result.
 * It then records history and feedback, may open a hotel detail page, and closes the search
 * activity. The constructor captures everything the selection needs, so onTaskFinished can run
 * later on its own. The owner listener gives access to the search activity's city, scene and
 * search option.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.model.AdwordsFeedBack;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.LogUtil;

final class AdwordsLocationCallback implements TaskCallback {
	final AdwordsSearchItemClickListener owner;
	final InnLocation location;
	final Intent intent;
	final String city;
	final AdwordsItems items;
	final AdwordsFeedBack feedBack;
	final String keyword;
	final String sourceTag;
	final int position;

	AdwordsLocationCallback(AdwordsSearchItemClickListener owner, InnLocation location,
			Intent intent, String city, AdwordsItems items,
			AdwordsFeedBack feedBack, String keyword, String sourceTag, int position) {
		this.owner = owner;
		this.location = location;
		this.intent = intent;
		this.city = city;
		this.items = items;
		this.feedBack = feedBack;
		this.keyword = keyword;
		this.sourceTag = sourceTag;
		this.position = position;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception exception) {
		// A null result, or one without a city, falls back to the search activity's city; if that
		// is empty too, the location keeps whatever city it already had.
		InnLocation geocoded = (InnLocation) result;
		String cityy = null;
		if ((geocoded != null) && (geocoded.getCity() != null)) {
			String str = geocoded.getCity();
			// Drops the last character whenever 市 appears anywhere in the name, so "XY市" becomes
			// "XY" and can then equal the plain city name the search activity holds.
			if (str.contains("市"))
				str = str.substring(0, str.length() - 1);
			cityy = str;
			if (owner.activity.city.equals(str))
				cityy = owner.activity.city;
			this.location.setCity(cityy);
			LogUtil.debug("city", "city:" + owner.activity.city + "qqCity:" + cityy);
		} else if (!TextUtils.isEmpty(owner.activity.city)) {
			location.setCity(owner.activity.city);
		}

		// The intent must carry the final location before setResult, because the caller only
		// receives the intent as passed there.
		this.intent.putExtra("inLocation", this.location);
		owner.activity.setResult(Activity.RESULT_OK, this.intent);
		AdwordsActivity.saveHistory(owner.activity, this.city, this.location, this.items);
		AdwordsActivity.sendFeedBack(owner.activity, this.feedBack, this.location, this.keyword,
				this.city, this.sourceTag, this.position, owner.activity.scene);
		// Goes straight to the hotel page only when the item names a hotel id and both check-in
		// and check-out values are set.
		if ((!TextUtils.isEmpty(this.items.hid)) && (owner.activity.searchOption != null)
				&& (!TextUtils.isEmpty(owner.activity.searchOption.in))
				&& (!TextUtils.isEmpty(owner.activity.searchOption.out))) {
			Hotel hotel = new Hotel();
			hotel.setHid(this.items.hid);
			hotel.setName(this.items.sitename);
			// Items whose source is exactly "recommends" are logged with the nearby-recommendation
			// label; an empty or any other source gets the direct-entry label.
			if ((TextUtils.isEmpty(this.items.source))
					|| (!this.items.source.equals("recommends")))
				Analytics.onEventWithLabel("adwords.TitleSelect", "关键字-进店");
			else
				Analytics.onEventWithLabel("adwords.TitleSelect", "关键字-周边推荐");
			HotelDetailActivity.start(owner.activity, hotel,
					owner.activity.searchOption.in, owner.activity.searchOption.out);
		}
		// Runs on every path, so the search screen closes whether or not a detail page was opened.
		owner.activity.closeActivity();
	}
}
