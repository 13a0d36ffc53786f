/*
 * Builds the grouped city list once the city map arrives in a message, whatever its what code. It
 * merges the new map into the activity's city map and derives the group names and the index from
 * its keys. It then installs the wrapped expandable adapter, expands every group and switches from
 * the loading view to the content and search box.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 城市列表数据处理
 */
final class CityListDataHandler extends Handler {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * Ctor.
     *
     * @param activity CityListActivity
     */
    CityListDataHandler(CityListActivity activity) {
        this.activity = activity;
    }

    // 加载所有城市项
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // resetGroups runs before the new map is merged.
        this.activity.resetGroups();
        // msg.obj must be a Map; any other object fails this cast.
        this.activity.newCityMap = (Map) msg.obj;
        this.activity.cityMap.putAll(this.activity.newCityMap);
        Set<String> keys = this.activity.cityMap.keySet();
        // groupNames follows cityMap's key order and is handed to buildIndex before the adapter
        // is built from it.
        this.activity.groupNames = new ArrayList<String>(keys);
        this.activity.buildIndex(this.activity.groupNames);

        this.activity.listAdapter = new FloatingHeaderAdapter(
                new FloatingHeaderAdapter(
	    		new CityExpandableAdapter(this.activity, this.activity.groupNames)));
        this.activity.cityListView.setAdapter(this.activity.listAdapter);

        // 城市列表展开
        for (int i = 0; i < this.activity.listAdapter.getGroupCount(); i++) {
        	// Groups are expanded up to the adapter's own count, so every group is open when
        	// shown.
        	this.activity.cityListView.expandGroup(i);
        }

        // 进度条不显示
        this.activity.loadingLayout.setVisibility(View.GONE);

        // 尚未定位时开始定位
        if (this.activity.currentLocation == null) {
        	// A reload that already has a known location does not start locating again.
        	this.activity.startLocate();
        }

        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.searchInput.setVisibility(View.VISIBLE);
    }
}
