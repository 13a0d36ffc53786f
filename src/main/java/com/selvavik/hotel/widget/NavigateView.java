/*
 * Draws a row of page-indicator dots, the selected one from a dark bitmap and the rest from a
 * light one. Sizes come from dp values, and the bitmaps come from two styled attributes or the
 * default drawables. setCountAndIndex sets what is drawn. Bitmaps are recycled on detach and
 * decoded again on attach from the stored resource ids.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.AttrIds;
import com.belverix.android.R;

public class NavigateView extends View
{
    @SuppressWarnings("unused")
    public NavigateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
        Class<Hack> hackClass = Hack.class;
    }
    @SuppressWarnings("unused")
    public NavigateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
        Class<Hack> hackClass = Hack.class;
    }

    public NavigateView(Context context) {
        super(context);
        loadAttributes(null);
        Class<Hack> hackClass = Hack.class;
    }

    Bitmap darkBitmap;
    Bitmap lightBitmap;
    int spacing;
    int itemSize;
    int count;
    int selectedIndex;
    private int darkResId = R.drawable.navigate_dark;
    private int lightResId = R.drawable.navigate_light;

    private void loadAttributes(AttributeSet attrs) {
        // Dots are 8 dp with 4 dp gaps, converted to pixels by ViewUtility.
        spacing = ViewUtility.dpToPx(getContext(), 4);
        itemSize = ViewUtility.dpToPx(getContext(), 8);
        if (attrs != null) {
            int darkId;
            int lightId;
            // Index 0 of AttrIds.ratingAttrs gives the dark drawable and index 1 the light one;
            // each falls back to its default when unset.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.ratingAttrs, 0, 0);
            darkId = typedArray.getResourceId(0, R.drawable.navigate_dark);
            lightId = typedArray.getResourceId(1, R.drawable.navigate_light);
            typedArray.recycle();
            // The ids are kept so onAttachedToWindow can decode the same images after a detach has
            // recycled them.
            darkResId = darkId;
            lightResId = lightId;
            darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), darkId);
            lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), lightId);
        }
        else {
            darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.navigate_dark);
            lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.navigate_light);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count dots plus the gaps between them plus 2 px, and height is one dot plus 2
        // px. For example, 16 px dots, 8 px gaps and count 3 give 3*16+2*8+2 = 66 by 18. Parent
        // specs are ignored.
        setMeasuredDimension(itemSize * count + (count > 0 ? (count - 1) * spacing : 0) + 2, itemSize + 2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a missing or recycled bitmap is decoded again, so the first attach after
        // construction reuses the bitmaps from loadAttributes.
        if (darkBitmap == null || darkBitmap.isRecycled()) {
            darkBitmap = BitmapFactory.decodeResource(getContext().getResources(), darkResId);
        }
        if (lightBitmap == null || lightBitmap.isRecycled()) {
            lightBitmap = BitmapFactory.decodeResource(getContext().getResources(), lightResId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (darkBitmap != null && !darkBitmap.isRecycled()) {
            darkBitmap.recycle();
        }
        if (lightBitmap != null && !lightBitmap.isRecycled()) {
            lightBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a single dot or none, nothing is drawn.
        if (count > 1) {
            Rect src = new Rect(0, 0, darkBitmap.getWidth(), darkBitmap.getHeight());
            Rect sourceRect = new Rect(0, 0, lightBitmap.getWidth(), lightBitmap.getHeight());
            for (int i = 0; i < count; i++) {
                // Dots step by itemSize plus spacing, so with 16 px dots and 8 px gaps they start
                // at 0, 24 and 48.
                int left = i * (spacing + itemSize);
                Rect target = new Rect(left, 0, left + itemSize, itemSize);
                if (i != selectedIndex) {
                    canvas.drawBitmap(lightBitmap, sourceRect, target, null);
                }
                else {
                    canvas.drawBitmap(darkBitmap, src, target, null);
                }
            }
        }
    }

    public final void setCountAndIndex(int size, int index) {
        count = size;
        // The index is clamped into 0 to size minus 1: with size 3, -1 becomes 0 and 5 becomes 2.
        // With size 0 it ends at -1, and nothing is drawn.
        selectedIndex = Math.max(0, index);
        selectedIndex = Math.min(size - 1, selectedIndex);
        invalidate();
    }
}
