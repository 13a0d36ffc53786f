/*
 * Reacts to a label picked on the city index: it shows the overlay text, scrolls the city list to
 * the matching group and then hides the overlay after a delay.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.View;

/**
 * 索引点击监听
 */
final class CityIndexListener implements TextSubmitCallback {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 索引点击监听.
     *
     * @param activity CityListActivity
     */
    private CityIndexListener(CityListActivity activity) {
        this.activity = activity;
    }

    CityIndexListener(CityListActivity activity, byte marker) {
        this(activity);
    }

    // 索引点击监听回调
    @Override
    public final void onTextSubmitted(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.activity.indexOverlayText.setVisibility(View.VISIBLE);
            // Only texts present in indexMap move the list. For the two fixed labels only their
            // presence matters; for any other text the stored value is an Integer group position.
            Object idx = this.activity.indexMap.get(text);
            if (idx != null) {
                if (TextUtils.equals(text, "当前")) {
                    this.activity.indexOverlayText.setText("当前");
                    this.activity.cityListView.setSelectedGroup(0);

                } else if (TextUtils.equals(text, "热门")) {
                    this.activity.indexOverlayText.setText("热门");

                    // 是否存在“最近访问的城市”
                    if (this.activity.groupNames != null
                            && this.activity.groupNames.contains("最近访问的城市")) {
                        // If the recent-cities group exists, the hot group is taken to be at
                        // position 2; otherwise it is at 1.
                        this.activity.cityListView.setSelectedGroup(2);
                    } else {
                        this.activity.cityListView.setSelectedGroup(1);
                    }

                } else {
                    int groupIdx = (Integer) idx;
                    this.activity.indexOverlayText.setText(this.activity.groupTitles.get(groupIdx));
                    this.activity.cityListView.setSelectedGroup(groupIdx);
                }

                // Removing the pending hide before posting a new one restarts the 500 ms window,
                // so quick successive picks keep the overlay up until 500 ms after the last one.
                CityListActivity.indexHandler.removeCallbacks(this.activity.hideOverlayRunnable);
                CityListActivity.indexHandler.postDelayed(this.activity.hideOverlayRunnable, 500L);
            }
        }
    }
}
