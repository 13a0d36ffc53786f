/*
 * A HorizontalScrollView that creates a Handler of type ScrollHandler, bound to this view, when it
 * is constructed.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滑动组件
 */
public class InnHorizonScrollView extends HorizontalScrollView {

    Handler handler = new ScrollHandler(this);

    public InnHorizonScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnHorizonScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
