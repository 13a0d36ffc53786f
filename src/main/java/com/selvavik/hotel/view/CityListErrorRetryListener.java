/*
 * Retry button handler of the city list error panel; it reaches the activity through the handler
 * that attached it.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.LinearLayout;

import com.belverix.android.R;

/**
 * 监听错误数据重新加载
 */
final class CityListErrorRetryListener implements View.OnClickListener {
    /**
     * 错误提示布局.
     */
    final LinearLayout layout;
    /**
     * 所属消息处理.
     */
    final CityListMessageHandler parentHandler;

    /**
     * Ctor.
     *
     * @param parentHandler CityListMessageHandler
     * @param ll            LinearLayout
     */
    CityListErrorRetryListener(CityListMessageHandler parentHandler, LinearLayout ll) {
        this.parentHandler = parentHandler;
        this.layout = ll;
    }

    // 重新加载
    @Override
    public final void onClick(View btn) {
        // The error panel is hidden and the progress spinner shown again before loadCities, so a
        // loading state is visible while the list is fetched again.
        this.layout.setVisibility(View.GONE);
        this.parentHandler.activity.
        loadingLayout.findViewById(R.id.city_progress).setVisibility(View.VISIBLE);
        this.parentHandler.activity.loadCities();
    }
}
