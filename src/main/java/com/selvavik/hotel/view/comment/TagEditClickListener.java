/*
 * Click handler for the tag editor that calls finishTagging on the activity it was created with.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;

final class TagEditClickListener
    implements android.view.View.OnClickListener
{

    final CommentPicTagEditActivity activity;

    TagEditClickListener(CommentPicTagEditActivity commentpictageditactivity)
    {
        activity = commentpictageditactivity;
    }

    @Override
	public final void onClick(View view)
    {
        activity.finishTagging();
    }
}
