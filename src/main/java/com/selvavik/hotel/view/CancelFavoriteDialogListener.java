/*
 * Handles the confirm button of FavoriteActivity's cancel-favorite dialog. It starts a QueryTask
 * for the hotel's id through TaskManager, attaches a CancelFavoriteTaskCallback to report the
 * outcome, and closes the dialog without waiting for the task.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.QueryTask;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.widget.DialogButtonListener;

final class CancelFavoriteDialogListener extends DialogButtonListener
{

    final FavoriteActivity activity;
    final Hotel hotel;

    CancelFavoriteDialogListener(FavoriteActivity favoriteactivity, Hotel hotel1)
    {
        activity = favoriteactivity;
        hotel = hotel1;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        QueryTask querytask = new QueryTask(activity, "\u6B63\u5728\u53D6\u6D88\u6536\u85CF", hotel.getHid());
        TaskManager.getInstance();
        TaskManager.execute(querytask);
        // The callback keeps this listener so it can reach both the activity and the hotel when
        // the result arrives.
        querytask.addCallback(new CancelFavoriteTaskCallback(this));
        activity.confirmDialog.dismiss();
    }
}
