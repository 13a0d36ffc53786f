/*
 * Lets the user place, flip, drag and delete tags on a picture. Each touch goes through a
 * GestureDetector whose listener records the tag under the finger on down in touchedTag and the
 * gesture kind in touchAction, then toggles, removes or moves that tag and invalidates.
 * onTouchEvent resets touchAction to Release on up or cancel. Tags live in the tags list, and
 * drawing hands each one to CustomTagShowingImageView.drawTag with a pulse of 0, so nothing
 * animates here. A tap away from every tag is passed to newTagListener in view coordinates.
 */
package com.selvavik.hotel.view.comment;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The picture being tagged. A tap on free space asks for a new tag there, a tap on a tag flips its
 * label to the other side, a long press removes it and a drag moves it.
 */
public class CustomTagImageView extends ImageView {

    /** Told where the user wants a new tag, in view pixels. */
    interface NewTagListener {
        void onNewTag(int x, int y);
    }

    /**
     * Drawn in list order and searched from the end by findTag, so where points overlap the last
     * added tag, which is drawn on top, is the one hit.
     */
    final List<TagInfo> tags = new ArrayList<TagInfo>();
    NewTagListener newTagListener;
    /**
     * Set to Hold on down and changed by the gesture callbacks; onLongPress removes a tag only
     * while the state is still Hold.
     */
    TouchAction touchAction = TouchAction.Release;
    /**
     * The tag found at the last down, or null; the tap, long-press and scroll callbacks of the
     * same gesture all act on it.
     */
    TagInfo touchedTag;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final GestureDetector gestures;
    private TagImageInvalidateThread invalidateThread;

    public CustomTagImageView(Context context) {
        this(context, null);
    }

    public CustomTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used for the text size, the hit reach in findTag and every size drawTag
        // computes.
        density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(Color.WHITE);
        labelPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                touchedTag = findTag((int) e.getX(), (int) e.getY());
                touchAction = TouchAction.Hold;
                // Returning true claims the gesture, so the detector goes on to report the tap,
                // scroll or long press that follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                touchAction = TouchAction.Click;
                if (touchedTag != null) {
                    // drawTag puts the label left of the dot when selected is true and right of it
                    // otherwise, so a tap flips the side.
                    touchedTag.selected = !touchedTag.selected;
                    invalidate();
                } else if (newTagListener != null) {
                    newTagListener.onNewTag((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchedTag != null && touchAction == TouchAction.Hold) {
                    touchAction = TouchAction.LongClick;
                    tags.remove(touchedTag);
                    touchedTag = null;
                    invalidate();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (touchedTag != null && touchedTag.bounds != null) {
                    touchAction = TouchAction.Move;
                    // Clamps the finger to the view, e.g. a drag to x = -30 on a 400 px wide view
                    // puts the point at x = 0; offsetTo moves left/top and keeps the empty size.
                    int x = Math.max(0, Math.min(getWidth(), (int) e2.getX()));
                    int y = Math.max(0, Math.min(getHeight(), (int) e2.getY()));
                    touchedTag.bounds.offsetTo(x, y);
                    invalidate();
                }
                return true;
            }
        });
    }

    /** Adds a tag with its point at (x, y). */
    final TagInfo addTag(int x, int y, String kind, String name, boolean selected) {
        TagInfo tag = new TagInfo();
        // A zero-size rect: only left/top are read, as the tag's point in findTag and drawTag.
        tag.bounds = new Rect(x, y, x, y);
        tag.tagKind = kind;
        tag.tagName = name;
        tag.selected = selected;
        tags.add(tag);
        invalidate();
        return tag;
    }

    /** The tag whose point is within reach of (x, y), or null. */
    final TagInfo findTag(int x, int y) {
        // At density 2 the reach is 48 px, and each axis distance must be under it, so the hit
        // area is a square around the point.
        float reach = 24 * density;
        for (int i = tags.size() - 1; i >= 0; i--) {
            TagInfo tag = tags.get(i);
            if (tag.bounds != null && Math.abs(tag.bounds.left - x) < reach && Math.abs(tag.bounds.top - y) < reach) {
                return tag;
            }
        }
        return null;
    }

    private void startInvalidating() {
        if (invalidateThread == null) {
            // Redraws while tags are dragged; the thread runs until the view is detached, so it
            // must not keep the process alive.
            invalidateThread = new TagImageInvalidateThread(this);
            invalidateThread.setDaemon(true);
            invalidateThread.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        // Checked after the detector has seen the event, so its callbacks run with the gesture's
        // own state before every gesture ends in Release.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchAction = TouchAction.Release;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Interrupting ends the redraw thread's sleep loop; clearing the field lets a later start
        // create a new thread.
        if (invalidateThread != null) {
            invalidateThread.interrupt();
            invalidateThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TagInfo tag : tags) {
            // With pulse 0 the ring has the dot's own radius at alpha 160, so tags are drawn still
            // while they are edited.
            CustomTagShowingImageView.drawTag(canvas, tag, 0f, dotPaint, labelPaint, textPaint, density);
        }
    }
}
