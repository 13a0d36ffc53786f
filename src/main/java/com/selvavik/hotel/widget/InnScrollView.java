/*
 * A ScrollView that forwards every change of its scroll position to the IndexCallback set through
 * setScrollListener, passing the new vertical offset in pixels as the index.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class InnScrollView extends ScrollView {

    IndexCallback scrollListener;

    public InnScrollView(Context context) {
        super(context);
    }

    public InnScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the top offset t is forwarded; the horizontal offset and the old values are
            // dropped.
            scrollListener.onIndexSelected(t);
        }
    }

    public final void setScrollListener(IndexCallback listener) {
        scrollListener = listener;
    }
}
