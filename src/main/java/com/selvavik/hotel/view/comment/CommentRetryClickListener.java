/*
 * Click handler for the retry action on the error view set up by CommentLoadTask; it asks the
 * activity to run the load again.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class CommentRetryClickListener
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    CommentRetryClickListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    @Override
	public final void onClick(View view)
    {
        activity.retryLoad();
    }
}
