/*
 * Forwards scroll events to CommentActivity's commentListView and drives paging. After each scroll
 * state change, if the comment list is not empty, it checks whether the footer is the last visible
 * row. It also reads the list view's tag as the paging state. When the footer is reached and the
 * tag is 1, it marks a load in progress, shows the loading footer and calls loadComments(3).
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.widget.AbsListView;

final class CommentScrollListener implements AbsListView.OnScrollListener {
    final CommentActivity activity;

    CommentScrollListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
        this.activity.commentListView.onScroll(absListView, n, n2, n3);
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        this.activity.commentListView.onScrollStateChanged(absListView, n);
        if (!this.activity.comments.isEmpty()) {
            boolean b;
            // Any exception from the footer position lookup counts as not being at the footer.
            try {
                if (absListView.getPositionForView(this.activity.footerView) == absListView.getLastVisiblePosition()) {
                    b = true;
                }
                else {
                    b = false;
                }
            }
            catch (Exception ex) {
                b = false;
            }
            int intValue;
            // A missing tag reads as 0, which never starts a load.
            if (this.activity.commentListView.getTag() == null) {
                intValue = 0;
            }
            else {
                intValue = (Integer) this.activity.commentListView.getTag();
            }
            // Footer reached while more pages are available: load the next page.
            if (b && intValue == 1) {
                // Setting 2 before the load means later scroll events, which need tag 1, cannot
                // start a second load for the same page.
                this.activity.commentListView.setTag(2);
                this.activity.footerText.setText("\u52a0\u8f7d\u4e2d");
                this.activity.footerProgress.setVisibility(View.VISIBLE);
                this.activity.loadComments(3);
            }
        }
    }
}
