package com.selvavik.hotel.view.comment;

import android.view.View;

final class RetryClickListener2
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    RetryClickListener2(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    @Override
	public final void onClick(View view)
    {
        // Set as the retry action on the network-error view shown by CommentLoadTask.
        activity.retryLoad();
    }
}
