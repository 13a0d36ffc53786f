package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.utility.ActivityAnimator;

/**
 * 定位返回按钮监听
 */
final class CityLocateRetryListener implements View.OnClickListener {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 内容.
     */
    final CharSequence message;

    /**
     * Ctor.
     *
     * @param activity CityListActivity
     * @param message  CharSequence
     */
    CityLocateRetryListener(CityListActivity activity, CharSequence message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The message text picks the action: the exact failure text restarts location via
        // startLocate; any other text uses currentLocation as the pick.
        if ("定位失败,请重试".equals(this.message.toString())) {
            this.activity.startLocate();
        } else {
            Intent intent = new Intent();
            intent.putExtra("currentCity", this.activity.currentLocation);
            // The result is set before navigating, so the caller receives currentLocation either
            // way.
            this.activity.setResult(Activity.RESULT_OK, intent);

            // 携带查询参数，进入查询页面
            if (this.activity.searchParams != null) {
                // from is "1" for a pick of the located city and "2" for a pick from search
                // results.
                this.activity.searchParams.from = "1";
                CalendarSingleActivity.start(this.activity, this.activity.searchParams,
                        CityListActivity.toCity(this.activity.currentLocation));
                ActivityAnimator.overrideLeftTransition(activity);
            } else {
                // The list closes only when there are no search params.
                this.activity.close();
            }
        }

    }
}
