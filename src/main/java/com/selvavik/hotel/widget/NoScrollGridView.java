/*
 * A GridView measured with an unbounded height, so it reports the full height of all its rows
 * instead of scrolling within a fixed height.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import cn.jiajixin.nuwa.Hack;

public class NoScrollGridView extends GridView
{

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Class<Hack> hackClass = Hack.class;
    }

    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Class<Hack> hackClass = Hack.class;
    }

    public NoScrollGridView(Context context)
    {
        super(context);
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, so
     * the full Integer.MAX_VALUE would not fit. AT_MOST lets the grid settle on its content
     * height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measure with an effectively unbounded height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
