/*
 * An edit text that clears its content when a touch goes down over the right-hand compound
 * drawable. Other touches, and every touch when no right drawable is set, go to the normal
 * EditText handling.
 */
package com.belverix.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DrawRightClickEditText extends AppCompatEditText {
    public DrawRightClickEditText(Context context) {
        super(context);
    }

    public DrawRightClickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawRightClickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Index 2 of getCompoundDrawables() is the right drawable, because the array is in
                // left, top, right, bottom order.
                Drawable drawable = getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    break;
                //getWidth() - drawable.getBounds().width() - getPaddingRight() 是右边图片左边缘的位置，点在其右侧时清空文本
                if (event.getX() >= (getWidth() - drawable
                        .getBounds().width() - getPaddingRight())) {
                    // Example: a width of 400, a drawable 48 wide and right padding of 16 put the
                    // edge at 336, so a down at x=350 clears the text. Returning true keeps the
                    // base class from handling that down event.
                    this.setText("");
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
