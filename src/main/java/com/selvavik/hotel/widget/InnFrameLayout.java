/*
 * A FrameLayout that sends each touch event first to a GestureDetector, which is built around a
 * TapGestureListener holding this view, and falls back to normal FrameLayout handling only when
 * the detector does not consume the event. The left and right click listeners are stored together
 * through setClickListeners, which also marks the view clickable.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class InnFrameLayout extends FrameLayout {

    View.OnClickListener leftClickListener;

    View.OnClickListener rightClickListener;

    public InnFrameLayout(Context context) {
        super(context);
        initGestureDetector();
    }

    public InnFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public InnFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(new TapGestureListener(this));
    }

    public final void setClickListeners(View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        leftClickListener = leftListener;
        rightClickListener = rightListener;
        // Clickable is set so that the view claims the touch stream; a non-clickable layout would
        // not keep receiving the later events of a gesture.
        setClickable(true);
    }

    GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the detector consumes an event, the default press and click handling of the super
        // class is skipped.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
