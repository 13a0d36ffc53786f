/*
 * Task that fetches the business-area list for CalendarActivity's city and parses the returned
 * JSON with fastjson into an AdwordsBizBean, for CalendarBizCallback to apply. With no city it
 * makes no request and returns null.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class CalendarBizLoadTask extends AsyncDialogTask {

    final CalendarActivity activity;

    public CalendarBizLoadTask(CalendarActivity calendarActivity, Context context) {
        super(context);
        this.activity = calendarActivity;
    }

    @Override // com.selvavik.hotel.task.AsyncDialogTask
    protected final Object fetchData() {
        AdwordsBizBean adwordsBizBean;
        City city = this.activity.city;
        try {
            adwordsBizBean = null;
            if (city != null) {
                // The scene picks the list type: "official" asks for "biz", any other scene asks
                // for "viewp", and a missing sceneInfo sends null.
                String str = this.activity.sceneInfo != null ? this.activity.sceneInfo.scene.equals("official") ? "biz" : "viewp" : null;
                adwordsBizBean = JSON.parseObject(InnmallApi.getBizList(this.activity.city.cityName, str), AdwordsBizBean.class);
            }
        } catch (Exception e) {
            // On failure, the error view gets a retry listener that calls the activity's
            // loadBizData, and the task returns null.
            this.activity.netContainer.showError(e.toString(), new CalendarRetryClickListener(this));
            adwordsBizBean = null;
        }
        return adwordsBizBean;
    }
}
