/*
 * Handles a tap on a city in the full list. It looks up the tapped name in the city database,
 * returns that City as the activity result and records it as a recent city. When search params
 * exist, it also opens the date page for that city.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.ActivityAnimator;

/**
 * 列表项点击监听
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 列表项点击监听.
     *
     * @param activity CityListActivity
     */
    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    // 点击时间通知父Activity
    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                      int position, long id) {
        String name = this.activity.cityNameAdapter.getItem(position);
        City city = CityDbUtils.findCityByName(InnmallApp.getInstance(), name);

        // A name with no database row leaves the tap without effect.
        if (city != null) {
            Intent intent = new Intent();
            intent.putExtra("city", city);
            this.activity.setResult(Activity.RESULT_OK, intent);

            CityListActivity.saveRecentCity(activity, city);
            // 携带查询参数，进入查询页面
            if (this.activity.searchParams != null && city != null) {
                this.activity.searchParams.loc = CityListActivity.toLocation(city);
                CalendarSingleActivity.start(this.activity, this.activity.searchParams, city);
                ActivityAnimator.overrideLeftTransition(activity);
                this.activity.searchInput.setText("");
            }

            // 无查询参数或场景时退出城市列表
            if (this.activity.searchParams == null || TextUtils.isEmpty(activity.searchParams.scene)) {
                // With search params and a non-empty scene the list stays open under the date
                // page. Otherwise it closes, and the caller receives the result set above.
                this.activity.close();
            }
        }
    }
}
