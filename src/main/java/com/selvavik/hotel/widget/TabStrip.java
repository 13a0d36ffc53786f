/*
 * Draws a coloured bar along the bottom of this row under the child at selectedPosition, and
 * slides it toward the next child as the offset grows. onViewPagerPageChanged stores the page
 * position and offset and asks for a redraw, and onDraw reads them.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a SlidingTabLayout, with an indicator line under the selected tab
 * that follows the pager as it scrolls.
 */
class TabStrip extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private int[] indicatorColors = {0xff0097a7};
    private int selectedPosition;
    private float selectionOffset;

    TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this turns drawing on so the bar appears.
        setWillNotDraw(false);
        // 3dp in pixels, truncated.
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    void setIndicatorColors(int... colors) {
        indicatorColors = colors;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getChildCount();
        // There is nothing to draw without children or when the position is past the last child.
        if (count == 0 || selectedPosition >= count) {
            return;
        }
        View selected = getChildAt(selectedPosition);
        int left = selected.getLeft();
        int right = selected.getRight();
        if (selectionOffset > 0f && selectedPosition < count - 1) {
            View next = getChildAt(selectedPosition + 1);
            // Linear blend of the two tabs' edges. With offset 0.25, a tab at 0–100 and the next
            // at 100–220, the bar spans 25 to 130.
            left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
            right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
        }
        // Colours cycle by tab index, so a single colour serves every tab.
        indicatorPaint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
