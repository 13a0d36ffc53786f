package com.selvavik.hotel.widget;

import android.view.View;

/**
 * Told when a tag of a TagGroup is tapped; the view carries its item as its tag.
 */
public interface ItemTapListener {
    void onItemTap(View view);
}
