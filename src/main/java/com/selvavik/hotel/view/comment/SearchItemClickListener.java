/*
 * Returns a tapped history tag. The list's adapter must be a UserTagsAdapter, and a non-null item
 * is sent back under "tagu" with RESULT_OK. The activity closes either way, with no result when
 * the item is null.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvavik.hotel.model.TagsListModel;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final TagListActivity activity;

    SearchItemClickListener(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        final Object item = ((UserTagsAdapter) adapterView.getAdapter()).getItem(n);
        if (item != null) {
            final TagsListModel.TagU tagU = (TagsListModel.TagU) item;
            final Intent intent = new Intent();
            intent.putExtra("tagu", tagU);
            this.activity.setResult(Activity.RESULT_OK, intent);
        }
        this.activity.closeActivity();
    }
}
