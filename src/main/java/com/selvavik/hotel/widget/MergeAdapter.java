/*
 * Joins list adapters end to end. Each position query walks the pieces in order, subtracting each
 * piece's count until the position falls inside one, then asks that piece with the local position.
 * View types are renumbered by adding the type counts of earlier pieces. One shared observer
 * relays a change in any piece as a change of the merged list.
 */
package com.selvavik.hotel.widget;

import java.util.ArrayList;
import java.util.List;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/**
 * A list adapter that shows several adapters one after another, as one list. A change in any part
 * is passed on as a change of the whole.
 */
public class MergeAdapter extends BaseAdapter {

    private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    /** Appends an adapter after the ones already added. */
    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        // Registered so that a later change in the piece refreshes the merged list.
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        // Example: with pieces of 3 and 4 rows, position 5 is row 2 of the second piece; a
        // position past the end gives null.
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The merged position, so ids shift when an earlier piece grows.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getViewTypeCount();
        }
        // At least 1 even with no pieces, since list views reject a type count of 0.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                // Example: if the first piece has 2 types, a second-piece row of type 1 maps to 3.
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unchanged.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += piece.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row, so disabled rows of any piece stay
        // disabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getView(position, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}
