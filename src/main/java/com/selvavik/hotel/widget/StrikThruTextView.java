/*
 * Draws a TextView's text and then a horizontal line across it at half the view's measured height,
 * in a grey color loaded at construction.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

public class StrikThruTextView extends TextView
{
    /**
     * Line color, read from the greytext resource in every constructor.
     */
    int strikeColor;

    public StrikThruTextView(Context context)
    {
        super(context);
        initStrikeColor();
    }

    public StrikThruTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initStrikeColor();
    }

    public StrikThruTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initStrikeColor();
    }

    private void initStrikeColor()
    {
        strikeColor = getResources().getColor(R.color.greytext);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(strikeColor);
        paint.setStrokeWidth(ViewUtility.dpToPx(getContext(), 1f));
        float centerY = getMeasuredHeight() / 2f;
        // The line starts at x 0 and its length is the whole text measured as one run with the
        // view's own paint; for example, text 120px wide gives a line from 0 to 120.
        float width = getPaint().measureText(getText().toString());
        canvas.drawLine(0, centerY, width, centerY, paint);
    }

}
