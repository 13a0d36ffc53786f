/*
 * Click handler that forwards the tap to the commit activity's commitComment, with no checks of
 * its own.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class CommitClickListener
    implements android.view.View.OnClickListener
{

    final CommentCommitActivity activity;

    CommitClickListener(CommentCommitActivity commentcommitactivity)
    {
        activity = commentcommitactivity;
    }

    @Override
	public final void onClick(View view)
    {
        activity.commitComment();
    }
}
