package com.selvavik.hotel.utility;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Caches a list row's child views by id. The holder is kept as the row's tag, so a recycled row
 * finds its views without searching again.
 */
public final class ViewHolderUtils {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<View>();

    private ViewHolderUtils(View itemView) {
        this.itemView = itemView;
    }

    /** The row's holder, made and stored as the tag on first use. */
    public static ViewHolderUtils get(View itemView) {
        Object tag = itemView.getTag();
        if (tag instanceof ViewHolderUtils) {
            return (ViewHolderUtils) tag;
        }
        ViewHolderUtils holder = new ViewHolderUtils(itemView);
        itemView.setTag(holder);
        return holder;
    }

    /** The child with this id, or null when the row has none. */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return view;
    }

    public View findView(int id) {
        return getView(id);
    }

    /** Sets the text of the child TextView with this id, if there is one. */
    public void setText(int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
