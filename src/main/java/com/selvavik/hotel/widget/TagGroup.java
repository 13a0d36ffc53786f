/*
 * Rebuilds its children from a list: each AdwordsItems becomes a single-line grey text tag showing
 * its sitename. The item is stored as the view's tag, and a click handler passes the clicked view
 * to the current ItemTapListener. The tags are laid out by LineBreakLayout.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsItems;

import java.util.ArrayList;

/**
 * A flow of tappable tags, one per history item, wrapping onto new lines. Each tag view carries
 * its AdwordsItems as its tag for the ItemTapListener.
 */
public class TagGroup extends LineBreakLayout {
    private ItemTapListener itemTapListener;

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemTapListener(ItemTapListener listener) {
        this.itemTapListener = listener;
    }

    public void setTags(ArrayList<AdwordsItems> items) {
        // Old tags are always removed first, so a null list leaves the group empty.
        removeAllViews();
        if (items == null) {
            return;
        }
        // 8dp in pixels. Each tag gets this much padding at the sides and half of it above and
        // below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (AdwordsItems item : items) {
            TextView tag = new TextView(getContext());
            tag.setText(item.sitename);
            tag.setGravity(Gravity.CENTER);
            tag.setSingleLine(true);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tag.setTextColor(0xff646464);
            tag.setBackgroundColor(0xffeeeeee);
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            tag.setTag(item);
            // The listener is read at click time, so a listener set after setTags still receives
            // taps. With none set, taps do nothing.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemTapListener != null) {
                        itemTapListener.onItemTap(v);
                    }
                }
            });
            addView(tag);
        }
    }
}
