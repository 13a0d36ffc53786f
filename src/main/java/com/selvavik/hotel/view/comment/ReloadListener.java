/*
 * On dismissal, clears CommentActivity's comment list first and then requests comments again with
 * loadComments(2).
 */
package com.selvavik.hotel.view.comment;

import com.selvavik.hotel.widget.Dismissible;

final class ReloadListener implements Dismissible {
    final CommentActivity activity;

    ReloadListener(final CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dismiss() {
        this.activity.resetCommentList();
        this.activity.loadComments(2);
    }
}
