/*
 * Applies the outcome of a remove-from-favorites request to HotelDetailActivity. Stat 1 clears the
 * favorite flag, refreshes the favorite view and records the hid as not favorite in
 * BrandCardStore. Any other stat, or a null result, sets the flag to 1 and refreshes the view. It
 * then shows the server message as a toast or an error derived from the exception.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.BrandCardStore;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class FavoriteRemoveCallback implements TaskCallback {

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception exception) {
        BaseModel baseModel = (BaseModel) data;
        if (baseModel != null) {
            if (baseModel.getStat() == 1) {
                activity.hotel.setIsFavorite(0);
                activity.updateFavoriteView();
                // BrandCardStore is written only on stat 1, so a failed request leaves the stored
                // favorite entry untouched.
                BrandCardStore.setFavorite(activity.hotel.getHid(), false);
            } else {
                activity.hotel.setIsFavorite(1);
                activity.updateFavoriteView();
                ToastUtil.showMessageToast(activity, baseModel.getMsg());
            }
        } else {
            activity.hotel.setIsFavorite(1);
            activity.updateFavoriteView();
            ExceptionMessages.getErrorMessage(activity, exception);
        }
    }

    FavoriteRemoveCallback(HotelDetailActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    final HotelDetailActivity activity;
}
