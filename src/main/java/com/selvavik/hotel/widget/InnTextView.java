/*
 * A TextView with its own checked flag, mirrored into the selected state, and an optional
 * CanvasDecorator that paints after the text.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvavik.hotel.widget.decorator.CanvasDecorator;

/**
 * Tab text that can be checked (selected state for its drawables and colours) and carry a badge
 * decorator drawn over it.
 */
public class InnTextView extends TextView {
    private boolean checked;
    private CanvasDecorator decorator;

    public InnTextView(Context context) {
        super(context);
    }

    public InnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // isChecked reads the stored flag, not isSelected, so a later setSelected call does not
        // change it.
        setSelected(checked);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setDecorator(CanvasDecorator decorator) {
        this.decorator = decorator;
        // Redraws so that an added, replaced or removed (null) decorator shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (decorator != null) {
            // Called after the text is drawn, so the decoration lies on top.
            decorator.decorate(this, canvas);
        }
    }
}
