/*
 * Feeds the grouped tag data to the floating-header expandable list. Group i is the kind name
 * groupNames[i], and its children are tagsByGroup.get(that name). Both collections are taken by
 * reference from TagListActivity and may be null, in which case counts fall to 0 and lookups
 * return null. Row views are recycled through GroupViewHolder and ChildViewHolder kept in each
 * view's tag.
 */
package com.selvavik.hotel.view.comment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.selvavik.hotel.model.TagsListModel;
import com.belverix.android.R;

import java.util.List;
import java.util.Map;

final class TagsExpandableAdapter extends BaseExpandableListAdapter {
    final TagListActivity activity;
    private List<String> groupNames;
    private Map<String, List<TagsListModel.Tags>> tagsByGroup;

    private TagsExpandableAdapter(final TagListActivity activity, final Map<String, List<TagsListModel.Tags>> tagsByGroup, final List<String> groupNames) {
        this.activity = activity;
        this.tagsByGroup = tagsByGroup;
        this.groupNames = groupNames;
    }

    TagsExpandableAdapter(final TagListActivity tagListActivity, final Map map, final List list, final byte b) {
        this(tagListActivity, map, list);
    }

    /**
     * Returns null for a missing list or an out-of-range group index, and ChildClickListener
     * treats null as no selection. n2 must be below getChildrenCount(n).
     */
    @Override
    public final Object getChild(final int n, final int n2) {
        Object o = null;
        if (this.groupNames != null && n < this.groupNames.size()) {
            final String s = this.groupNames.get(n);
            if (this.tagsByGroup != null && this.tagsByGroup.containsKey(s)) {
                o = this.tagsByGroup.get(s).get(n2);
            }
        }
        return o;
    }

    @Override
    public final long getChildId(final int n, final int n2) {
        // IDs are plain positions, which matches hasStableIds returning false.
        return n2;
    }

    @Override
    public final View getChildView(final int n, final int n2, final boolean b, View inflate, final ViewGroup viewGroup) {
        ChildViewHolder value;
        // A null convertView gets a newly inflated row and holder; otherwise the holder is read
        // back from the view's tag.
        if (inflate == null) {
            value = new ChildViewHolder(this, (byte) 0);
            inflate = this.activity.getLayoutInflater().inflate(R.layout.layout_taglist_child_item, viewGroup, false);
            value.textView = (TextView) inflate.findViewById(R.id.cur_tag);
            inflate.setTag(value);
        }
        else {
            value = (ChildViewHolder) inflate.getTag();
        }
        if (this.groupNames != null && this.groupNames.size() > 0) {
            final String s = this.groupNames.get(n);
            if (!TextUtils.isEmpty(s) && this.tagsByGroup != null && this.tagsByGroup.containsKey(s)) {
                final TagsListModel.Tags tags = this.tagsByGroup.get(s).get(n2);
                value.textView.setText(tags.name);
                // The text view's tag keeps the Tags object currently shown.
                value.textView.setTag(tags);
            }
        }
        return inflate;
    }

    @Override
    public final int getChildrenCount(final int n) {
        int size;
        // Gives 0 for a missing group list, an out-of-range index, or a title with no map entry.
        if (this.groupNames != null && n < this.groupNames.size()) {
            final String s = this.groupNames.get(n);
            size = this.tagsByGroup != null && this.tagsByGroup.containsKey(s) ? this.tagsByGroup.get(s).size() : 0;
        }
        else {
            size = 0;
        }
        return size;
    }

    @Override
    public final Object getGroup(final int n) {
        if (this.groupNames != null && n < this.groupNames.size()) {
            return this.groupNames.get(n);
        }
        return null;
    }

    @Override
    public final int getGroupCount() {
        // Returns 0 when groupNames is null or empty, so initGroupAdapter then expands nothing.
        if (this.groupNames != null && this.groupNames.size() > 0) {
            return this.groupNames.size();
        }
        return 0;
    }

    @Override
    public final long getGroupId(final int n) {
        return n;
    }

    @Override
    public final View getGroupView(final int n, final boolean b, View inflate, final ViewGroup parent) {
        GroupViewHolder value;
        // Inflates group_city_item only when no recycled view is given; the header text is the
        // kind name.
        if (inflate == null) {
            value = new GroupViewHolder(this, (byte) 0);
            inflate = this.activity.getLayoutInflater().inflate(R.layout.group_city_item, parent, false);
            value.textView = (TextView) inflate.findViewById(R.id.grouptitle);
            inflate.setTag(value);
        }
        else {
            value = (GroupViewHolder) inflate.getTag();
        }
        if (this.groupNames != null && this.groupNames.size() > 0) {
            value.textView.setText(this.groupNames.get(n));
        }
        return inflate;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(final int n, final int n2) {
        return true;
    }
}
