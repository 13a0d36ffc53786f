package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that can lay a black dim layer over its children, from a given top offset down, with a
 * given alpha.
 */
public class InnDimableLayout extends FrameLayout {
    private boolean dimmed;
    private int dimStart;
    private int dimAlpha;

    public InnDimableLayout(Context context) {
        super(context);
    }

    public InnDimableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnDimableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        invalidate();
    }

    /**
     * @param start top of the dim layer in px
     * @param alpha its alpha, 0..255
     */
    public void setDimmed(int start, int alpha) {
        this.dimStart = start;
        this.dimAlpha = alpha;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dimmed) {
            canvas.save();
            canvas.clipRect(0, dimStart, getWidth(), getHeight());
            canvas.drawColor(Color.argb(dimAlpha, 0, 0, 0));
            canvas.restore();
        }
    }
}
