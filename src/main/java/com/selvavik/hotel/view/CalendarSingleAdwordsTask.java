/*
 * Fetches the banner list for the activity's current city in the task's fetchData step and parses
 * the JSON reply into an AdwordsBizBean, which becomes the task result. On failure it puts an
 * error with a retry button on the loading view and returns null.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.model.City;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * 请求活动内容
 */
final class CalendarSingleAdwordsTask extends AsyncDialogTask {
    /**
     * 当前Activity
     */
    final CalendarSingleActivity activity;

    /**
     * Ctor.
     *
     * @param act CalendarSingleActivity
     * @param ctx Context
     */
    public CalendarSingleAdwordsTask(CalendarSingleActivity act,
            Context ctx) {
        super(ctx);
        this.activity = act;
    }

    // 获取数据任务后台执行
    @Override
    protected final Object fetchData() {
        AdwordsBizBean result =
                null;

        City c = this.activity.city;

        // With no city there is nothing to query, so the result is null.
        if (c == null) {
            return result;
        }

        try {
            String ftype = null;
            if (this.activity.searchParams != null) {
                // Scene "official" selects type "biz" and any other scene selects "viewp"; without
                // search params the type stays null.
                ftype = this.activity.searchParams.scene.equals("official") ? "biz" : "viewp";
            }

            String adwordsInfo = InnmallApi.getBizList(this.activity.city.cityName, ftype);
            result = JSON.parseObject(adwordsInfo, AdwordsBizBean.class);
        } catch (Exception e) {
            this.activity.loadingView.showError(e.toString(),
                    new CalendarSingleRetryListener(this));
            result = null;
        }

        return result;
    }
}
