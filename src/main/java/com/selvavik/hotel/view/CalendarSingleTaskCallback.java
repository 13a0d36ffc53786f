/*
 * Applies the banner task's result to the activity by storing the bean. It then either fills the
 * banner pager with an AdwordsImagePagerAdapter and shows the banner layout, or hides that layout.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

/**
 * 异步请求结果处理
 */
final class CalendarSingleTaskCallback implements TaskCallback {
    /**
     * 当前Activity
     */
    final CalendarSingleActivity activity;

    /**
     * Ctor.
     *
     * @param act CalendarSingleActivity
     */
    CalendarSingleTaskCallback(CalendarSingleActivity act) {
        this.activity = act;
    }

    // 结果处理
    @Override
    public final void onTaskFinished(Object resultObject, AsyncDialogTask dialogTask,
                     Exception e) {
        // Any error left by an earlier failed attempt is cleared first, whatever this result is.
        this.activity.loadingView.hideError();
        if (null != resultObject) {
            this.activity.adwordsBean = (AdwordsBizBean) resultObject;
            // 正常返回
            if (this.activity.adwordsBean.result == null
                    || this.activity.adwordsBean.result.images == null
                    || this.activity.adwordsBean.result.images.size() <= 0) {
                // An empty list would give the adapter zero pages, so the whole banner area is
                // hidden instead.
                this.activity.adLayout.setVisibility(View.GONE);
                return;
            }

            // 加载viewpage
            AdwordsImagePagerAdapter aipa =
                    new AdwordsImagePagerAdapter(this.activity,
                            this.activity.adwordsBean);
            this.activity.adPager.setAdapter(aipa);

            this.activity.adLayout.setVisibility(View.VISIBLE);
        // 异常返回或者无结果
        } else {
            // A null result, from a missing city or a caught failure in the task, also hides the
            // banners.
            this.activity.adLayout.setVisibility(View.GONE);
        }
    }
}
