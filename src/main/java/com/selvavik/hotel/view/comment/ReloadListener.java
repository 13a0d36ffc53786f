package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.widget.OnRefreshListener;

final class ReloadListener implements OnRefreshListener {
    final CommentActivity activity;

    ReloadListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Resets the comment list before loadComments(2) starts the refresh.
        this.activity.resetCommentList();
        this.activity.loadComments(2);
    }
}
