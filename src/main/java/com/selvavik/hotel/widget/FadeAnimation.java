/*
 * Fades a view's background from opaque fillColor to transparent over 500 ms, then sets endColor
 * at the end.
 */
package com.selvavik.hotel.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/*
 * 淡出动画：目标View的背景色由fillColor逐渐变为透明，结束时设为endColor
 */
public final class FadeAnimation extends Animation {
    
	View target;
    int fillColor = 0xFFFEF4EB;
    int endColor = 0;

    public FadeAnimation(View rootView) {
        target = rootView;
        this.setDuration(500);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation t) {
        int color;

        if (interpolatedTime < 1.0f) {
            // Alpha falls linearly: at time 0.5 it is 255 - 127.5, truncated to 127, giving color
            // 0x7FFEF4EB.
            int alpha = (int) (0xFF - 0xFF * interpolatedTime);
            // The shift puts alpha in the top byte, and the mask keeps only fillColor's red, green
            // and blue bytes.
            color = (alpha << 24 & 0xFF000000) | (fillColor & 0x00FFFFFF);
        } else {
        	color = endColor;
        }
        
        target.setBackgroundColor(color);
    }
}
