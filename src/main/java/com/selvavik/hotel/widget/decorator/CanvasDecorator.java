/*
 * Defines a single draw hook over a view's canvas. Its factory returns a decorator that paints a
 * filled red circle of the given radius, with optional centred white text.
 */
package com.selvavik.hotel.widget.decorator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws over a view after its content; createBadge gives a red dot (with optional text) at the
 * view's top right.
 */
public abstract class CanvasDecorator {

    public abstract void decorate(View view, Canvas canvas);

    public static CanvasDecorator createBadge(View view, final String text, final int radius) {
        return new CanvasDecorator() {
            @Override
            public void decorate(View target, Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.RED);
                // The centre sits 4 radii right of the horizontal middle and 2 radii below the top
                // padding. Radius 6 on a 100 px wide view with no padding gives (74, 12).
                float cx = target.getWidth() / 2f + radius * 4;
                float cy = target.getPaddingTop() + radius * 2;
                canvas.drawCircle(cx, cy, radius, paint);
                if (text != null && text.length() > 0) {
                    paint.setColor(Color.WHITE);
                    // Text is 1.4 radii in size, with its baseline half a radius below the centre
                    // so it sits inside the circle.
                    paint.setTextSize(radius * 1.4f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, cx, cy + radius / 2f, paint);
                }
            }
        };
    }
}
