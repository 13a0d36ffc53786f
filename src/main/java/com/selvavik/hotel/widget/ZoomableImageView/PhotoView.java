/*
 * Extends a remote image view with local file decoding and, after setupZoom(), zoom driven by a
 * matrix. The drawn matrix is baseMatrix, which fits the drawable centred in the view, followed by
 * zoomMatrix, which holds the user's scale and offset. getScale reads only the zoom part, so 1
 * means fitted. Pinch, drag and double tap change zoomMatrix, and every change goes through
 * applyMatrix. applyMatrix first shifts zoomMatrix with keepInBounds, then hands the combined
 * matrix to the view. resetMatrix recomputes the fit and clears the zoom whenever the drawable or
 * the view size changes.
 */
package com.selvavik.hotel.widget.ZoomableImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.selvavik.hotel.widget.ImageLoadListener;
import com.selvavik.hotel.widget.RemoteImageView;

/**
 * A remote image that, once {@link #setupZoom()} is called, fits the picture in the view and can
 * be pinch-zoomed, dragged, and double-tapped between fitted and zoomed-in size.
 */
public class PhotoView extends RemoteImageView {

    /**
     * Zoom stays between 1 (fitted) and 4 times the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Scale that a double tap zooms to from the fitted size.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** Length of the double-tap zoom animation, in milliseconds. */
    public int zoomDuration = 300;

    /**
     * Off until setupZoom(). While false, touches get the view's normal handling and resetMatrix
     * does nothing.
     */
    private boolean zoomEnabled;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The width, in pixels, the picture is decoded for; values of 0 or less are ignored. */
    public final void setDefaultImage(Integer width) {
        // reqSize is inherited; setImageUrl uses it to choose a sample size for local files.
        if (width != null && width.intValue() > 0) {
            reqSize = width.intValue();
        }
    }

    /** Turns on fitting, pinch zoom, dragging and double-tap zoom. */
    public final void setupZoom() {
        zoomEnabled = true;
        // The MATRIX scale type makes the view draw with the matrix set in applyMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Clamps the step so the result stays between 1 and MAX_SCALE. At scale 3.5, a
                // pinch factor of 1.5 becomes 4/3.5, about 1.14.
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 1f) {
                    factor = 1f / scale;
                }
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging moves the picture only while it is zoomed in.
                if (getScale() > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: above 1.01 it zooms back to fit, otherwise it zooms to 2.5 around the
                // tap point.
                animateZoom(getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }
        });
        // Builds the fit now, since a drawable may already be set.
        resetMatrix();
    }

    /** Loads the picture from a web address or a local file path. */
    public final void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A leading slash or a file: prefix is decoded here; anything else goes to the remote
        // loader.
        if (url.startsWith("/") || url.startsWith("file:")) {
            String path = url.startsWith("file:") ? url.substring(5) : url;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            if (reqSize > 0) {
                // Doubles the sample size while the halved width still meets reqSize. A 4000 px
                // wide file with reqSize 1000 stops at 4 and decodes 1000 px wide.
                while (options.outWidth / (options.inSampleSize * 2) >= reqSize) {
                    options.inSampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // A file that fails to decode leaves the current image as it is.
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        } else {
            loadImage(url);
        }
    }

    public final void setImageLoadListener(ImageLoadListener listener) {
        setLoadListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new picture starts at its fitted size.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and the view claims every touch once zoom is on.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, a pager around the view must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        return true;
    }

    /**
     * Zoom always scales both axes by the same factor, so the horizontal scale of zoomMatrix is
     * the zoom level.
     */
    final float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        if (!zoomEnabled) {
            return;
        }
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        zoomMatrix.reset();
        baseMatrix.reset();
        // With no drawable, no view size yet or no intrinsic size, baseMatrix stays the identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, vw, vh),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        keepInBounds();
        // Fit first, then zoom, so zoom scales and offsets are in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /** Keeps the zoomed picture covering the view, or centred where it is smaller. */
    private void keepInBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Maps the drawable's bounds through the combined matrix to find where the picture lands
        // on screen.
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(zoomMatrix);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        float dx = 0;
        float dy = 0;
        int vw = getWidth();
        int vh = getHeight();
        // On each axis, a picture no larger than the view is centred, and a larger one is shifted
        // so no gap shows at either edge. A 1200 px wide picture with its left at 40 in an 800 px
        // view moves by -40.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < vw) {
            dx = vw - rect.right;
        }
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        zoomMatrix.postTranslate(dx, dy);
    }

    /**
     * Steps the zoom on the UI thread about every 16 ms. Each step scales by the wanted scale over
     * the current one, so steps do not compound, and the last step lands on the target. A
     * zoomDuration of 0 or less jumps straight there.
     */
    private void animateZoom(final float target, final float focusX, final float focusY) {
        final float start = getScale();
        final long begin = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                float t = zoomDuration <= 0 ? 1f : Math.min(1f, (System.currentTimeMillis() - begin) / (float) zoomDuration);
                float wanted = start + (target - start) * t;
                float factor = wanted / getScale();
                zoomMatrix.postScale(factor, factor, focusX, focusY);
                applyMatrix();
                if (t < 1f) {
                    postDelayed(this, 16);
                }
            }
        });
    }
}
