/*
 * Draws a TextView's normal content and then a rectangular outline over its full measured bounds,
 * in a color that can be changed and is grey by default.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

public class StrikRoundTextView extends TextView
{
    /**
     * Outline color, loaded from greytext in every constructor; setStrokeColor does not
     * invalidate, so a new color shows on the next redraw.
     */
    int strokeColor;

    public StrikRoundTextView(Context context)
    {
        super(context);
        initStrokeColor();
    }

    public StrikRoundTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initStrokeColor();
    }

    public StrikRoundTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initStrokeColor();
    }

    private void initStrokeColor()
    {
        strokeColor = getResources().getColor(R.color.greytext);
    }

    public final void setStrokeColor(int color)
    {
        strokeColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        // The stroke is 1.2dp wide and is centered on the rectangle's edge, so part of it falls
        // outside the view's bounds.
        paint.setStrokeWidth(ViewUtility.dpToPx(getContext(), 1.2f));
        float height = getMeasuredHeight();
        canvas.drawRect(0, 0, getMeasuredWidth(), height, paint);
    }
}
