/*
 * A ViewGroup that lays its children out in rows and starts a new row when the next child would
 * pass the available width, using set horizontal and vertical gaps. onMeasure walks the children
 * to add up row heights, and onLayout repeats the same walk to place them. With Gravity.LEFT,
 * children are placed left to right from the left padding; with any other alignment, they are
 * placed right to left from the right padding. Children that are GONE are skipped in both passes.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.AttrIds;

public class LineBreakLayout extends ViewGroup {

    /**
     * These pixel defaults apply only without attributes; with attributes, the fallbacks are 5dp
     * and 3dp.
     */
    private int horizontalSpacing = 2;

    private int verticalSpacing = 3;

    private boolean singleLine = false;

    int alignment = Gravity.LEFT;

    public LineBreakLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.dividerAttrs);
            horizontalSpacing = ta.getDimensionPixelSize(0,
                    ViewUtility.dpToPx(getContext(), 5.0F));
            verticalSpacing = ta.getDimensionPixelSize(1,
                    ViewUtility.dpToPx(getContext(), 3.0F));
            // Indices 0, 1 and 2 of AttrIds.dividerAttrs hold the horizontal gap, the vertical gap
            // and the alignment.
            alignment = ta.getInteger(2, Gravity.LEFT);
            switch (alignment) {
                case Gravity.RIGHT:
                    alignment = Gravity.RIGHT;
                    break;
            }
            ta.recycle();
        }
    }

    public final void setAlignment(int align) {
        // No relayout is requested, so the new alignment takes effect on the next layout pass.
        alignment = align;
    }

    /**
     * 测量子view的宽、高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The reported width is always the spec size, whatever the spec mode, and row wrapping is
        // measured against it without subtracting padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int maxHeight = 0;
        int width = 0;

        int paddingBottom = getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured unconstrained, so it reports its natural size; this happens
            // before the GONE check.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }
            width += w;
            if (i > 0) {
                // The gap is added for every index after 0, even when the children before it are
                // GONE.
                width += horizontalSpacing;
            }
            // For example, with a width of 100, a gap of 5 and widths 40, 40 and 30, the sum
            // reaches 85 after two children and then 120, so the third child starts a new row. The
            // overflowing child's height is already in maxHeight when that row closes.
            if (width > widthSize) {
                if (singleLine) {
                    break;
                }
                height += maxHeight + verticalSpacing;
                width = w;
                maxHeight = h;
            }
        }
        // The height is the closed rows, each with its gap, plus the open last row and the
        // vertical padding.
        setMeasuredDimension(widthSize, height + maxHeight + getPaddingTop()
                + paddingBottom);
    }

    /**
     * <p>
     * 动态为子view设置位置,注意这里的位置多为相对于当前view的相对位置
     * 
     * @param l 左坐标
     * @param t 上坐标
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        if (alignment == Gravity.LEFT) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            // left starts at the left padding but is compared with the full width, so no room is
            // kept for the right padding.
            int width = r - l;
                int left = paddingLeft;
                int top = paddingTop;
                int rowHeight = 0;
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = getChildAt(childIndex);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                if (childIndex > 0) {
                    left += horizontalSpacing;
                }

                // left now holds the candidate right edge of this child.
                left += cw;
                if (left > width) {
                    if (singleLine) {
                        break;
                    }
                    // A wrapped child starts a row at the left padding, so its right edge is
                    // paddingLeft + cw.
                    left = paddingLeft + cw;
                    // The index guard keeps a first child that is too wide on the top row instead
                    // of leaving an empty row above it.
                    if (childIndex > 0) {
                        // The new row starts below by the previous row's tallest child plus the
                        // vertical spacing.
                        top += rowHeight + verticalSpacing;
                        rowHeight = 0;
                    }
                }
                // rowHeight was reset on a wrap, so here it starts from the child that opens the
                // row.
                rowHeight = Math.max(rowHeight, ch);
                int r2 = left;
                int l2 = left - cw;
                int b2 = top + ch;
                int t2 = top;
                child.layout(l2, t2, r2, b2);
            }
        } else {
            int top = getPaddingTop();
            int width = r - l;
            // right is the cursor for the right edge of the next child, starting inside the right
            // padding.
            int right = width - getPaddingRight();
            int rowHeight = 0;
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                View child = getChildAt(childIndex);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                int left = right - cw;
                // The cursor moves left past this child and one gap; for example, with a width of
                // 100, a gap of 5 and widths 40, 40 and 30, the children take 60–100 and then
                // 15–55, and the cursor ends at 10.
                right = left - horizontalSpacing;
                // Continuing that example, the third child would start at -20, so it wraps to a
                // new row and takes 70–100.
                if (left < 0) { // Begin a new row
                    if (singleLine) {
                        break;
                    }
                    right = width - getPaddingRight();
                    left = right - cw;
                    right = left - horizontalSpacing;
                    if (childIndex > 0) {
                        top += rowHeight + verticalSpacing;
                        rowHeight = 0;
                    }
                }
                // The row's height grows with each child, and the next wrap moves down by it plus
                // the vertical gap.
                rowHeight = Math.max(rowHeight, ch);
                int r2 = left + cw;
                int l2 = left;
                int b2 = top + ch;
                int t2 = top;
                child.layout(l2, t2, r2, b2);
            }
        }
    }
}
