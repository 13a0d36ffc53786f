/*
 * Handles the result of a comment submission. A BaseModel with stat 1 counts as success: it shows
 * a short toast, posts a CommentCommittedEvent on the default EventBus for any subscribers, and
 * calls finishAfterSubmit on the activity.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.event.CommentCommittedEvent;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class CommentCommitCallback
    implements TaskCallback
{

    final CommentCommitActivity activity;

    CommentCommitCallback(CommentCommitActivity commentcommitactivity)
    {
        activity = commentcommitactivity;
    }

    @Override
	public final void onTaskFinished(Object data, AsyncDialogTask task, Exception e)
    {
        BaseModel basemodel = (BaseModel)data;
        // A null model or any stat other than 1 is a failure. The exception goes to
        // ExceptionMessages and the activity stays open.
        if (basemodel == null || basemodel.getStat() != 1)
        {
            ExceptionMessages.getErrorMessage(activity, e);
            return;
        } else
        {
            ToastUtil.showToastWithDuration(activity, "\u8BC4\u8BBA\u6210\u529F!", ToastUtil.durationShort).show();
            EventBus.getDefault().post(new CommentCommittedEvent());
            activity.finishAfterSubmit();
            return;
        }
    }
}
