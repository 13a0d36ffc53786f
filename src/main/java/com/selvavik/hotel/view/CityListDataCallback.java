/*
 * Receives the outcome of the city list sync. A non-empty list replaces the stored cities, marks
 * the list as updated and reloads the screen. An exception or an empty list becomes message 105 on
 * the activity's message handler, which shows the error panel with a retry button.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.TaskListener;
import com.selvavik.hotel.utility.CityPreferences;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.List;

/**
 * 获取城市列表回调
 */
final class CityListDataCallback implements TaskListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 同步获取城市列表数据回调.
     *
     * @param activity CityListActivity
     */
    CityListDataCallback(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskResult(Object resultObject, Exception e) {
        Message msg;

        // An exception takes priority over any result, and its text is the exception message, or
        // toString when the message is null. A null result with no exception sends nothing and
        // leaves the screen unchanged.
        if (e != null) {
            msg = Message.obtain();
            msg.what = 105;
            msg.obj = e.getMessage() != null ? e.getMessage() : e.toString();
            this.activity.messageHandler.sendMessage(msg);

        } else if (resultObject != null) {
            List<City> cityList = (List<City>) resultObject;
            if (ListUtils.size(cityList) > 0) {
                // 数据重置
                if (CityDbUtils.tableHasRows(activity, "city")) {
                    // Dropping and recreating the table before replaceCities clears out cities
                    // that are missing from the new list.
                    CityDbUtils.dropCityTable(activity);
                    CityDbUtils.createCityTable(activity);
                    LogUtil.debug("Hours","drop");
                }
                // 更新数据库
                CityDbUtils.replaceCities(InnmallApp.getInstance(), cityList);
                // 记录城市数据已更新
                CityPreferences.saveCityListUpdated(InnmallApp.getInstance());
                // 城市列表刷新
                this.activity.loadCities();
            // 同步请求失败
            } else {
                msg = Message.obtain();
                msg.what = 105;
                msg.obj = "获取数据失败~";
                this.activity.messageHandler.sendMessage(msg);
            }
        }
    }
}
