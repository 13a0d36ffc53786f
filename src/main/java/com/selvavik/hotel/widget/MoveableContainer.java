/*
 * A LinearLayout whose content can be scrolled by a decelerating Scroller. computeScroll moves the
 * content one frame at a time while the scroller runs, and clears listener once the scroll stops.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.jiajixin.nuwa.Hack;

public class MoveableContainer extends LinearLayout {
    Tag listener;
    Scroller scroller;

    public MoveableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
        Class<Hack> hackClass = Hack.class;
    }

    public MoveableContainer(Context context) {
        super(context);
        initScroller();
        Class<Hack> hackClass = Hack.class;
    }

    private void initScroller() {
        scroller = new Scroller(getContext(), new DecelerateInterpolator());
    }

    /**
     * The framework calls computeScroll while drawing. Each step scrolls to the scroller's current
     * position and invalidates to request the next frame, until computeScrollOffset reports that
     * the scroll has finished.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        else {
            if (listener != null) {
                listener = null;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is unchanged from LinearLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
