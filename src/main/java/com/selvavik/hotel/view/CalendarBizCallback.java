/*
 * Applies the business-area data loaded by CalendarBizLoadTask to CalendarActivity. It clears the
 * error view and stores the bean. When there are images, it shows the image pager with a new
 * CalendarImagePagerAdapter; otherwise, and also when no data came back, it hides the image
 * layout.
 */
package com.selvavik.hotel.view;

import android.view.View;
import com.selvavik.hotel.model.AdwordsBizBean;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

final class CalendarBizCallback implements TaskCallback {

    final CalendarActivity activity;

    CalendarBizCallback(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override // com.selvavik.hotel.task.TaskCallback
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncDialogTask, Exception exc) {
        this.activity.netContainer.hideError();
        if (obj != null) {
            this.activity.bizBean = (AdwordsBizBean) obj;
            // A null or empty images list hides the whole image layout instead of showing an empty
            // pager.
            if (this.activity.bizBean.result.images != null && this.activity.bizBean.result.images.size() > 0) {
                CalendarImagePagerAdapter calendarImagePagerAdapter = new CalendarImagePagerAdapter(this.activity, this.activity.bizBean);
                this.activity.imagePager.setAdapter(calendarImagePagerAdapter);
                this.activity.imageLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.imageLayout.setVisibility(View.GONE);
            return;
        }
        this.activity.imageLayout.setVisibility(View.GONE);
    }
}
