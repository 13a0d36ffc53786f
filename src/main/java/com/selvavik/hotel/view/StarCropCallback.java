/*
 * Handles the result of a star hotel request for HotelDetailActivity. Stat 1 passes the list to
 * showStarHotelCrops, and any other stat shows the server message as a toast. A null result shows
 * an error derived from the task's exception. Only a stat-1 response reaches showStarHotelCrops.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class StarCropCallback implements TaskCallback {

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception exception) {
        StarHotelCropList starHotelCropList = (StarHotelCropList) data;
        if (starHotelCropList != null) {
            if (starHotelCropList.getStat() == 1)
                HotelDetailActivity.showStarHotelCrops(activity, starHotelCropList);
            else
                ToastUtil.showMessageToast(activity, starHotelCropList.getMsg());
        } else {
            ExceptionMessages.getErrorMessage(activity, exception);
        }
    }

    StarCropCallback(HotelDetailActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final HotelDetailActivity activity;
}
