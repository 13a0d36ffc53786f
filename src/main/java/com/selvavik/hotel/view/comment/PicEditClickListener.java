/*
 * Starts picture processing on click. It builds a BitmapCompressTask, with the edit activity
 * serving as both owner and dialog context, and passes it to TaskManager's static execute.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

import com.selvavik.hotel.task.TaskManager;

final class PicEditClickListener
    implements android.view.View.OnClickListener
{

    final CommentPicEditActivity activity;

    PicEditClickListener(CommentPicEditActivity commentpiceditactivity)
    {
        activity = commentpiceditactivity;
    }

    @Override
	public final void onClick(View view)
    {
        TaskManager.getInstance();
        TaskManager.execute(new BitmapCompressTask(activity, activity));
    }
}
