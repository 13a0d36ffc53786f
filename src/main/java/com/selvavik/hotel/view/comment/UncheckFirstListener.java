/*
 * Keeps two checkboxes exclusive from one side. When the watched box becomes checked, the
 * activity's first checkbox is unchecked; unchecking does nothing.
 */
package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckFirstListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CommentCommitActivity activity;

    UncheckFirstListener(CommentCommitActivity commentcommitactivity)
    {
        activity = commentcommitactivity;
    }

    @Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.firstCheckBox.setChecked(false);
        }
    }
}
