/*
 * Fetches the comment tag list through InnmallApi for TagListActivity. fetchTags turns any
 * exception into a null result. onPostExecute always restores the content view, then shows the
 * bad-network error with a retry button if the result is null or its stat is not 1. The visible
 * list is built by TagsCallback, which is registered on the task separately.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.belverix.android.R;

final class LoadTagsTask extends AsyncDialogTask {
    final TagListActivity activity;

    public LoadTagsTask(final TagListActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object fetchData() {
        return fetchTags();
    }

    @Override
    protected final void onDialogShown() {
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final TagsListModel tagsListModel = (TagsListModel) o;
        this.activity.showContent();
        if (tagsListModel == null || tagsListModel.getStat() != 1) {
            this.activity.showErrorView(this.activity.getString(R.string.bad_network), new RetryClickListener(this.activity));
        }
    }

    private static TagsListModel fetchTags() {
        TagsListModel commentTags = null;
        try {
            commentTags = InnmallApi.getCommentTags();
            return commentTags;
        }
        catch (Exception ex) {
            return commentTags;
        }
    }
}
