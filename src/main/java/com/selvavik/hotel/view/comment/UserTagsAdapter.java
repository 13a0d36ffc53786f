/*
 * Backs the history list of the user's own tags in the search layout. Each row shows a TagU's name
 * and keeps that TagU in the text view's tag. A null list counts as empty, and item IDs are
 * positions.
 */
package com.selvavik.hotel.view.comment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagsListModel;
import com.belverix.android.R;

import java.util.List;

final class UserTagsAdapter extends BaseAdapter {
    private List<TagsListModel.TagU> tags;
    final TagListActivity activity;

    public UserTagsAdapter(final TagListActivity activity, final List list) {
        this.activity = activity;
        this.tags = list;
    }

    @Override
    public final int getCount() {
        if (this.tags != null) {
            return this.tags.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(final int n) {
        // Out-of-range positions return null, which makes SearchItemClickListener close without a
        // result.
        if (this.tags != null && n < this.tags.size()) {
            return this.tags.get(n);
        }
        return null;
    }

    @Override
    public final long getItemId(final int n) {
        return n;
    }

    @Override
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        UserTagHolder value;
        if (view == null) {
            value = new UserTagHolder(this, (byte) 0);
            // Inflates with no parent and reuses the view through its UserTagHolder tag when
            // recycled.
            view = this.activity.getLayoutInflater().inflate(R.layout.layout_taglist_history_item, null);
            value.textView = (TextView) view.findViewById(R.id.tags_text);
            view.setTag(value);
        }
        else {
            value = (UserTagHolder) view.getTag();
        }
        // Relies on n being below getCount(), as the adapter contract provides.
        value.textView.setText(this.tags.get(n).name);
        value.textView.setTag(this.tags.get(n));
        return view;
    }
}
