/*
 * A RelativeLayout that can hold a fixed ratio of height to width, read from index 0 of
 * AttrIds.footerAttrs, and that paints over its children after they are drawn. It draws first the
 * CanvasDecorator, if one is set, and then a top shadow drawable when setShowTopShadow(true) was
 * called. The shadow drawable is loaded lazily on the first draw that needs it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selvavik.hotel.view.AttrIds;
import com.selvavik.hotel.widget.decorator.CanvasDecorator;
import com.belverix.android.R;

public class InnRelativeLayout extends RelativeLayout {

    CanvasDecorator decorator;

    boolean showTopShadow;

    float aspectRatio;

    Drawable topShadow;

    public InnRelativeLayout(Context context) {
        super(context);
        initAttributes(null);
    }

    public InnRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public InnRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.footerAttrs, 0, 0);
            // The ratio is height divided by width; 0, or an absent attribute, leaves measuring to
            // RelativeLayout unchanged.
            aspectRatio = ta.getFloat(0, 0.f);
            ta.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (decorator != null) {
            decorator.decorate(this, canvas);
        }
        if (showTopShadow) {
            if (topShadow == null) {
                topShadow = getResources().getDrawable(R.drawable.shadow_horizon_top);
                // The bounds are set only when the drawable is first loaded, using the width at
                // that moment, and are not recomputed on later draws.
                topShadow.setBounds(0, 0, getWidth(), topShadow.getIntrinsicHeight());
            }
            topShadow.draw(canvas);
        }
    }

    public final void setShowTopShadow(boolean showTopShadow) {
        // No redraw is requested here, so the change appears on the next draw pass.
        this.showTopShadow = showTopShadow;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio > 0.f) {
            int wm = MeasureSpec.getMode(widthMeasureSpec);
            int hm = MeasureSpec.getMode(heightMeasureSpec);
            // An exact width with a free height sets the height from the ratio; for example, width
            // 400 with ratio 0.5 gives an exact height of 200.
            if (wm == MeasureSpec.EXACTLY && hm != MeasureSpec.EXACTLY) {
                int s = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (s * aspectRatio),
                        MeasureSpec.EXACTLY);
            } else if (hm == MeasureSpec.EXACTLY && wm != MeasureSpec.EXACTLY) {
                // An exact height with a free width divides by the ratio; for example, height 200
                // with ratio 0.5 gives width 400. When both dimensions are exact, or neither is,
                // the specs pass through unchanged.
                int s = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec
                        .makeMeasureSpec((int) (s / aspectRatio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
