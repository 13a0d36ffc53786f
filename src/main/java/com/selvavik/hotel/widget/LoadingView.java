/*
 * Draws a single loading icon that flips around its vertical centre line and redraws itself on a
 * timer, with nothing outside driving it. The view sizes itself to the icon. onDraw turns elapsed
 * time into a rotation angle through the camera and matrix, then schedules the next frame.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

public class LoadingView extends View {
    Drawable drawable;
    int iconResId;
    int frame;
    Camera camera = new Camera();
    Matrix matrix = new Matrix();
    boolean attached = false;

    long startTime = 0;
    /**
     * Length in milliseconds of one 0 to 180 degree flip.
     */
    float duration = 600;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
        Class<Hack> hackClass = Hack.class;
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
        Class<Hack> hackClass = Hack.class;
    }

    private void initDrawable() {
        iconResId = R.drawable.loading_icon;
        frame = 0;
        frame = 0;
        drawable = getResources().getDrawable(iconResId);
        // Bounds start at the origin and onMeasure uses the same intrinsic size, so the drawable
        // fills the view and the view centre is the icon centre.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero startTime marks the first frame, so the clock starts when drawing starts rather
        // than at construction.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // flip the icon around the Y axis by up to 180 degrees over "duration" ms
        float rotate = Math.min(180, (System.currentTimeMillis() - startTime)*180 / duration);
        // The angle grows with elapsed time and is capped at 180. For example, 300 ms after start
        // it is 300*180/600 = 90, which shows the icon edge-on.
        camera.save();
        camera.rotateY(rotate);
        matrix.reset();
        camera.getMatrix(matrix);
        // Moving the centre to the origin before the camera transform and back afterwards makes
        // the flip pivot on the view centre instead of the top-left corner.
        matrix.preTranslate(-getWidth()/2, -getHeight()/2);
        matrix.postTranslate(getWidth()/2, getHeight()/2);
        camera.restore();
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();

        // After a full flip the clock restarts and the next frame waits 160 ms as a pause; frames
        // in the middle of a flip come every 60 ms.
        if (rotate >= 180) {
            startTime = System.currentTimeMillis();
            postInvalidateDelayed(160);
        }
        else {
            postInvalidateDelayed(60);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs from the parent are ignored.
        setMeasuredDimension(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
