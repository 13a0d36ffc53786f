/*
 * Click handler that opens the comment editor through CommentActivity's static openCommentEditor.
 * It applies no checks of its own before forwarding.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class CommentActionListener
    implements android.view.View.OnClickListener
{

    final CommentActivity activity;

    private CommentActionListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    /**
     * The byte argument is ignored; this package-level constructor only forwards to the private
     * one.
     */
    CommentActionListener(CommentActivity commentactivity, byte ignored)
    {
        this(commentactivity);
    }

    @Override
	public final void onClick(View view)
    {
        CommentActivity.openCommentEditor(activity);
    }
}
