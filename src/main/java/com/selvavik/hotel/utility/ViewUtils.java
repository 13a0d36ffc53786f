package com.selvavik.hotel.utility;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

/**
 * Small view helpers: padding, a larger touch area, the round-button text style.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * Enlarges the touch area of view by the given px on each side, through a TouchDelegate on its
     * parent once the view is laid out.
     */
    public static void setTouchPadding(final View view, final int left, final int top, final int right, final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= left;
                bounds.top -= top;
                bounds.right += right;
                bounds.bottom += bottom;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /**
     * Gives a round button its text style: centred white text.
     */
    public static void applyStyle(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFFFFFFFF);
        }
    }
}
