/*
 * Reports the result of the cancel-favorite request started by CancelFavoriteDialogListener. The
 * result is read as a BaseModel. Stat 1 shows a success toast, clears the hotel's favorite flag in
 * BrandCardStore and reloads the activity's favorites. Any other stat shows a failure toast, and a
 * null result shows a third message; the exception argument is not consulted.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.data.BrandCardStore;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class CancelFavoriteTaskCallback
    implements TaskCallback
{

    final CancelFavoriteDialogListener parentListener;

    CancelFavoriteTaskCallback(CancelFavoriteDialogListener cancelfavoritedialoglistener)
    {
        parentListener = cancelfavoritedialoglistener;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception)
    {
        BaseModel basemodel = (BaseModel)obj;
        if(basemodel != null)
        {
            if(basemodel.getStat() == 1)
            {
                ToastUtil.showToastWithDuration(parentListener.activity, "\u5DF2\u53D6\u6D88\u8BE5\u6536\u85CF~", Toast.LENGTH_SHORT).show();
                // The local favorite flag is cleared only on success, before loadFavorites
                // refreshes the list on the activity.
                BrandCardStore.setFavorite(parentListener.hotel.getHid(), false);
                parentListener.activity.loadFavorites();
            } else
            {
                ToastUtil.showToastWithDuration(parentListener.activity, "\u62B1\u6B49\u6536\u85CF\u53D6\u6D88\u5931\u8D25~", Toast.LENGTH_SHORT).show();
            }
        } else
        {
            ToastUtil.showToastWithDuration(parentListener.activity, "\u670D\u52A1\u5668\u51FA\u4E86\u70B9\u5C0F\u610F\u5916~", Toast.LENGTH_SHORT).show();
        }
    }
}
