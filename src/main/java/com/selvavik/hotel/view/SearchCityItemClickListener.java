/*
 * Handles a tap on a search result. It returns the SearchCity as the activity result, logs a
 * hot-city analytics event and saves the city as recent when its fields are filled. It then either
 * closes the list or, when a search date is set, opens the date page for that city.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.log.Analytics;
import com.selvavik.hotel.utility.ActivityAnimator;

import java.util.List;

/**
 * 搜索城市项点击监听
 */
final class SearchCityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;
    /**
     * 搜索结果.
     */
    final List cityList;

    /**
     * 搜索城市项点击监听.
     *
     * @param activity CityListActivity
     * @param cityList 搜索结果
     */
    SearchCityItemClickListener(CityListActivity activity, List cityList) {
        this.activity = activity;
        this.cityList = cityList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Intent intent = new Intent();
        // The cityList entries must be CityDbUtils.SearchCity objects that line up with the tapped
        // row positions.
        CityDbUtils.SearchCity city =
                (CityDbUtils.SearchCity) this.cityList.get(position);

        // Only results whose header contains the hot marker count as hot-city picks.
        if (city != null && !TextUtils.isEmpty(city.header)
                && city.header.contains("热点")) {
            // 热点城市——选中
            Analytics.onEvent("selectCity.Hot");
        }

        intent.putExtra("city", city);
        // saveRecentCity is called only when header, name, coordinates and pinyin fields are all set.
        if (city.header != null && city.cityName != null && city.latitude != null
                && city.longitude != null && city.isProvCapital + "" != null
                && city.PY_Sample != null && city.pinyin != null) {
            CityListActivity.saveRecentCity(activity, city);
        }

        if (this.activity.searchParams != null) {
            // from "2" marks the pick as coming from search, alongside the "1" that the
            // located-city handler uses.
            this.activity.searchParams.from = "2";
        }

        this.activity.setResult(Activity.RESULT_OK, intent);

        // 未携带日期，退出选择城市列表
        if (TextUtils.isEmpty(this.activity.searchDate)) {
            // With no search date the list just closes and hands back the result. Otherwise it
            // stays open under the date page.
            this.activity.close();
        } else {
            if (this.activity.searchParams != null) {
                this.activity.searchParams.from = "2";
            }

            if (this.activity.searchParams != null && city != null) {
                this.activity.searchParams.loc = CityListActivity.toLocation(city);
            }

            CalendarSingleActivity.start(this.activity, this.activity.searchParams, city);
            ActivityAnimator.overrideLeftTransition(activity);
        }
    }
}
