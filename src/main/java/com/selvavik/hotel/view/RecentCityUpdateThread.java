/*
 * Records a picked city as recently visited, on its own thread. Unless the city is already in the
 * recent-city table or is the located city, it tags the city with the recent header and puts its
 * name first in the comma-joined name list in preferences. It then inserts the city into the table
 * and trims the table. Failures are logged and not rethrown.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.CityPreferences;
import com.selvavik.hotel.utility.LogUtil;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 最近访问更新
 */
final class RecentCityUpdateThread extends Thread {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 选中的城市.
     */
    final City city;

    /**
     * 最近访问更新.
     *
     * @param activity CityListActivity
     * @param city     City
     */
    RecentCityUpdateThread(CityListActivity activity, City city) {
        this.activity = activity;
        this.city = city;
    }

    @Override
    public final void run() {
        super.run();
        if (this.city != null) {
            try {
                if (!TextUtils.isEmpty(city.cityName)) {
                    // 最近访问列表不要重复记录
                    InnmallApp inst = InnmallApp.getInstance();
                    String name = city.cityName;
                    List<City> r = CityDbUtils.getRecentCities(inst);
                    // The scan stops at the first recent entry whose name equals the picked name;
                    // entries with a null cityName are skipped.
                    boolean existed = false;
                    for (int i = 0; i < r.size(); i++) {
                        if (r != null && r.get(i).cityName != null) {
                            existed = r.get(i).getName().equals(name);
                            if (existed) {
                                break;
                            }
                        }
                    }

                    // 如果这个城市不在历史城市里
                    if (!existed) {
                        // 这个城市不是定位城市
                        if (this.activity.currentLocation == null
                                || !TextUtils.equals(city.cityName,
                                this.activity.currentLocation.getCity())) {
                            // This header text is the same group name that CityIndexListener looks
                            // for among the group names.
                            city.header = "最近访问的城市";
                            // 更新历史城市
                            InnmallApp app = InnmallApp.getInstance();
                            String cityName = city.cityName;
                            if (!TextUtils.isEmpty(cityName)) {
                                try {
                                    String history = CityPreferences.getRecentCityNames(app);
                                    if (!TextUtils.isEmpty(history)) {

                                        LinkedList<String> hyc;
                                        // Java's split drops trailing empty parts, so "A," gives
                                        // one entry. A history without a comma is a single name.
                                        if (history.contains(",")) {
                                            hyc = new LinkedList<>(Arrays.asList(history.split(",")));
                                        } else {
                                            hyc = new LinkedList<>();
                                            hyc.add(history);
                                        }

                                        // Only lists of one or two names are rewritten. With three
                                        // or more, nothing is saved here, though the table insert
                                        // below still runs.
                                        int size = hyc.size();
                                        if (size <= 0) {
                                            LogUtil.error("CityUtil", " LinkedList build error. ");
                                        } else if (size <= 2) {
                                            // 删除最旧城市
                                            if (size > 1) {
                                                // Example: history "A,B" becomes [A] here, then [C,
                                                // A] after adding C, and is saved as "C,A". History
                                                // "A" also becomes "C,A", with nothing removed.
                                                hyc.remove(size - 1);
                                            }
                                            hyc.add(0, cityName);

                                            StringBuilder sbhy = new StringBuilder();
                                            for (String hc : hyc) {
                                                // 非空处理
                                                if (!TextUtils.isEmpty(hc)) {
                                                    // Empty names are skipped and commas go only between
                                                    // kept names, so no leading, trailing or doubled
                                                    // commas are written.
                                                    if (sbhy.length() > 0) {
                                                        sbhy.append(",");
                                                    }
                                                    sbhy.append(hc);
                                                }
                                            }

                                            CityPreferences.saveRecentCityNames(app, sbhy.toString());
                                        }
                                    } else {
                                        // An empty history starts the list with this city alone.
                                        CityPreferences.saveRecentCityNames(app, cityName);
                                    }
                                } catch (Exception e) {
                                    // A preference error is logged here so that the table update
                                    // below still happens.
                                    LogUtil.error("CityUtil", e.toString());
                                }
                            }
                            // 进入最近访问数据库
                            CityDbUtils.insertCity(InnmallApp.getInstance(), city);
                            // Trimming right after the insert keeps the recent table within
                            // whatever limit trimRecentCities applies.
                            CityDbUtils.trimRecentCities(InnmallApp.getInstance());
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure, including a failed lookup or insert, is logged and ends the
                // thread.
                LogUtil.error("selectcity", "upDateHistory error:" + e);
            }
        }
    }
}
