/*
 * A FrameLayout that scrolls its content with the same per-frame computeScroll loop. It uses an
 * overshooting interpolator of tension 1, so a scroll passes its end point slightly and settles
 * back.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import cn.jiajixin.nuwa.Hack;

public class MoveableFrameLayout extends FrameLayout {
    Flag listener;
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context here.
     */
    Scroller scroller = new Scroller(getContext(), new OvershootInterpolator(1));

    public MoveableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Class<Hack> hackClass = Hack.class;
    }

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
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
