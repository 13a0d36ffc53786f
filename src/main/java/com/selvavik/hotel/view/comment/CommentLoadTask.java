/*
 * Fetches one page of comments, twenty per page, for a target id through InnmallApi, returning the
 * CommentInfo or null. On page 0 of comment type 1 the activity's loading view appears when the
 * dialog is shown. When the result arrives the loading view is hidden, and a bad response shows
 * the network error with a retry listener.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;

import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.belverix.android.R;

public final class CommentLoadTask extends AsyncDialogTask
{

    private String targetId;
    private int pageIndex;
    final CommentActivity activity;

    /**
     * 异步加载评论类
     * @param commentactivity 环境上下文
     * @param context         上下文
     * @param commentid 评论ID
     * @param i 页码
     */
    public CommentLoadTask(CommentActivity commentactivity, Context context, String commentid, int i)
    {
        super(context);
        activity = commentactivity;
        pageIndex = 0;
        targetId = commentid;
        pageIndex = i;
    }

    @Override
	protected final Object fetchData()
    {
        return loadComment();
    }

    @Override
	protected final void onDialogShown()
    {
        // Only the first page of type 1 shows the full loading view; paging and other types skip
        // it.
        if (pageIndex == 0 && activity.commentType == 1)
        {
            activity.showLoading();
        }
    }

    @Override
	protected final void postResult(Object data)
    {
        CommentInfo commentinfo = (CommentInfo)data;
        activity.hideLoading();
        // A null result, which loadComment returns for any exception, or a stat other than 1
        // brings up the error view with a CommentRetryClickListener.
        if (commentinfo == null || commentinfo.getStat() != 1)
        {
            activity.showError(activity.getString(R.string.bad_network), new CommentRetryClickListener(activity));
        }
    }

    /**
     * 加载评论
     */
    private CommentInfo loadComment()
    {
        CommentInfo commentinfo;
        try
        {
            // The page index and the fixed page size 20 are both sent as strings.
            commentinfo = InnmallApi.getCommentList(targetId, String.valueOf(pageIndex), "20");
        }
        catch (Exception exception)
        {
            return null;
        }
        return commentinfo;
    }
}
