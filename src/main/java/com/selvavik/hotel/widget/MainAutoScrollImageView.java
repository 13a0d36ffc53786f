/*
 * Shows one scene bitmap cropped to the view's aspect ratio and pans the crop window back and
 * forth across it, two pixels every 50 ms. onLayout decodes the bitmap once and stores the pan
 * range in scroller. draw reads and advances scroller's currentIndex and lastIndex, and reports
 * each drawn source rectangle to listener when one is set.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

public class MainAutoScrollImageView extends View {
    AutoScrollState scroller = new AutoScrollState(this);
    Bitmap bitmap;
    Paint paint = new Paint();
    private int fixedImageIndex = -1;

    static final int[] sceneImages = {
            R.drawable.scene_bg,
            R.drawable.scene_bg,
            R.drawable.scene_bg
    };

    Rect dstRect;
    Rect srcRect;

    public MainAutoScrollImageView(Context context) {
        super(context);
        initPaint();
        Class<Hack> hackClass = Hack.class;
    }

    public MainAutoScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        Class<Hack> hackClass = Hack.class;
    }

    public MainAutoScrollImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        Class<Hack> hackClass = Hack.class;
    }

    private void initPaint() {
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // The source window runs from currentIndex over the crop width, since width minus
            // (step minus currentIndex) equals crop width plus currentIndex. With a 2000 px bitmap
            // and step 560, index 0 gives 0 to 1440 and index 560 gives 560 to 2000.
            if (srcRect == null)
                srcRect = new Rect(scroller.currentIndex, 0, bitmap.getWidth() - (scroller.step - scroller.currentIndex), bitmap.getHeight());
            else
                srcRect.set(scroller.currentIndex, 0, bitmap.getWidth() - (scroller.step - scroller.currentIndex), bitmap.getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
            if (scroller.step > 0) {
                // pan the visible window back and forth across the bitmap
                if (scroller.lastIndex == 0) {
                    // lastIndex 0 moves right and 1 moves left. At either end currentIndex is
                    // clamped to step or 0 and lastIndex flips.
                    scroller.currentIndex = scroller.currentIndex + 2;
                    if (scroller.currentIndex >= scroller.step) {
                        scroller.currentIndex = scroller.step;
                        scroller.lastIndex = 1 - scroller.lastIndex;
                    }
                } else {
                    scroller.currentIndex = scroller.currentIndex - 2;
                    if (scroller.currentIndex <= 0) {
                        scroller.currentIndex = 0;
                        scroller.lastIndex = 1 - scroller.lastIndex;
                    }
                }
                // The same srcRect object is reused every frame, so a listener that keeps it sees
                // it change on the next draw.
                if (listener != null)
                    listener.onBitmap(bitmap, srcRect);
            }
        }

        // No frames are scheduled when step is 0, so an image with no spare width stays still.
        if (scroller.step > 0)
            postInvalidateDelayed(50);
    }

    BitmapRectCallback listener;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        dstRect = new Rect(0, 0, getWidth(), getHeight());
        // The bitmap is decoded only on the first layout. Later layouts refresh dstRect but keep
        // the chosen image and pan range.
        if (bitmap == null) {
            // A negative fixedImageIndex, its initial value, means a random pick. Math.random is
            // below 1, so the index stays within 0 to length minus 1.
            int index = fixedImageIndex < 0 ? Math.min((int) (Math.random() * sceneImages.length), sceneImages.length - 1) : fixedImageIndex;
            AutoScrollState state = scroller;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sceneImages[index]);
            // The crop width is the bitmap width that matches the view's aspect ratio at full
            // bitmap height, capped at the bitmap width. For example, a 1080x600 view on a
            // 2000x800 bitmap gives 1440, so step is 560.
            int targetWidth = Math.min((int) (((float) getWidth()) / getHeight() * bitmap.getHeight()), bitmap.getWidth());
            state.step = bitmap.getWidth() - targetWidth;
            state.currentIndex = 0;
            this.bitmap = bitmap;
        }
    }
}
