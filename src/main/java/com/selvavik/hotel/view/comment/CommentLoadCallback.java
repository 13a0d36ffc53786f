/*
 * Finishes one page load for the comment screen. It dismisses the activity's progress dialog,
 * stores the CommentInfo on the activity and forwards it to the activity's load handler with a
 * code equal to the activity's comment type. It then advances pageIndex so the next load asks for
 * the following page.
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

final class CommentLoadCallback implements TaskCallback
{
    final CommentActivity activity;

    CommentLoadCallback(CommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished(Object data, AsyncDialogTask task, Exception e)
    {
        CommentInfo commentinfo = (CommentInfo)data;
        activity.progressDialog.dismiss();
        // On a null result or a stat other than 1, the handler gets code 6 with no data and a long
        // failure toast appears. The early return leaves pageIndex unchanged, so the same page is
        // requested again.
        if (commentinfo == null || commentinfo.getStat() != 1)
        {
            activity.hideLoading();
            CommentActivity.sendLoadMessage(activity.loadHandler, 6, null);
            ToastUtil.showToastWithDuration(activity, "\u83B7\u53D6\u8BC4\u8BBA\u5931\u8D25~", ToastUtil.durationLong).show();
            return;
        }
        activity.commentInfo = commentinfo;
        // Only types 1, 2 and 3 forward data; any other type sends no message, yet pageIndex still
        // increments below.
        switch (activity.commentType)
        {
        case 1: // '\001'
            CommentActivity.sendLoadMessage(activity.loadHandler, 1, activity.commentInfo);
            break;

        case 2: // '\002'
            CommentActivity.sendLoadMessage(activity.loadHandler, 2, activity.commentInfo);
            break;

        case 3: // '\003'
            CommentActivity.sendLoadMessage(activity.loadHandler, 3, activity.commentInfo);
            break;
        }
        activity.pageIndex++;
    }
}
