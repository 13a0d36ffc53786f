/*
 * Delegates every adapter query and view request to the ExpandableListAdapter given at
 * construction, so a list can hold this wrapper while data and views come from the wrapped one.
 * Observers are registered with both, so a change announced by either reaches the list.
 */
package com.selvavik.hotel.widget.FloatingGroupExpandableListView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * Wraps the adapter of a FloatingGroupExpandableListView and passes every call on to it. Child view
 * types are not passed on, so group and child rows never share recycled views.
 */
public class FloatingHeaderAdapter extends BaseExpandableListAdapter {
    /**
     * Set once in the constructor; each delegating method reads it, and none checks it for null.
     */
    private final ExpandableListAdapter wrapped;

    public FloatingHeaderAdapter(ExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Returns the adapter passed to the constructor, for callers that need its own type or
     * methods.
     */
    public ExpandableListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registered here as well as on the wrapped adapter, so notifyDataSetChanged on either one
        // reaches the observer.
        super.registerDataSetObserver(observer);
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Undone on both sides to mirror registration, so a detached list stops hearing either
        // adapter.
        super.unregisterDataSetObserver(observer);
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Taken from the wrapped adapter, so the list treats ids as stable only when the wrapped
        // adapter does.
        return wrapped.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
