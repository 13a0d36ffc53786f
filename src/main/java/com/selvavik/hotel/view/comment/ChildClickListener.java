/*
 * Returns the tapped tag from the grouped list to the caller. The list's adapter is a
 * FloatingHeaderAdapter, which is unwrapped to reach TagsExpandableAdapter, and a non-null child
 * goes into the result intent under "tags" with RESULT_OK. The activity closes in every case, so a
 * null adapter or a null child closes it with no result set here.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingHeaderAdapter;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final TagListActivity activity;

    private ChildClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    ChildClickListener(final TagListActivity activity, final byte b) {
        this(activity);
    }

    @Override
    public final boolean onChildClick(final ExpandableListView expandableListView, final View view, final int n, final int n2, final long n3) {
        final ExpandableListAdapter expandableListAdapter = expandableListView.getExpandableListAdapter();
        if (expandableListAdapter != null) {
            final Object child = ((TagsExpandableAdapter) ((FloatingHeaderAdapter) expandableListAdapter).getWrappedAdapter()).getChild(n, n2);
            if (child != null) {
                final Intent intent = new Intent();
                intent.putExtra("tags", (TagsListModel.Tags) child);
                this.activity.setResult(Activity.RESULT_OK, intent);
            }
        }
        this.activity.closeActivity();
        // Returning false leaves the click reported as not handled to the list view.
        return false;
    }
}
