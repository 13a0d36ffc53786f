/*
 * Consumes every group header click by returning true, so the expandable list never runs its
 * default collapse or expand for a group.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.widget.ExpandableListView;

final class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TagListActivity activity;

    NoGroupClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onGroupClick(final ExpandableListView expandableListView, final View view, final int n, final long n2) {
        return true;
    }
}
