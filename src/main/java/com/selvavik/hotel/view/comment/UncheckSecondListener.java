/*
 * Keeps two checkboxes exclusive from one side. When the watched box becomes checked, the
 * activity's second checkbox is unchecked; unchecking does nothing.
 */
package com.selvavik.hotel.view.comment;

import android.widget.CompoundButton;

final class UncheckSecondListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final CommentCommitActivity activity;

    UncheckSecondListener(CommentCommitActivity commentcommitactivity)
    {
        activity = commentcommitactivity;
    }

    @Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            activity.secondCheckBox.setChecked(false);
        }
    }
}
