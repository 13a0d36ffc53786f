package com.selvavik.hotel.view.comment;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.selvavik.hotel.widget.RemoteImageView;

/**
 * A comment picture with its tags drawn on it: each tag is a pulsing dot at its point and a label
 * beside it, on the left for selected (left-aligned) tags and on the right otherwise.
 */
public class CustomTagShowingImageView extends RemoteImageView {

    final List<TagInfo> tags = new ArrayList<TagInfo>();
    Paint dotPaint;
    Paint labelPaint;
    Paint textPaint;
    float density;
    private InvalidateThread invalidateThread;

    public CustomTagShowingImageView(Context context) {
        super(context);
        initDisplay();
    }

    public CustomTagShowingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisplay();
    }

    /** Sets up the paints the tags are drawn with. */
    public final void initDisplay() {
        density = getResources().getDisplayMetrics().density;
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(0x99000000);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
    }

    /** Removes all tags. */
    public final void initTags() {
        tags.clear();
        postInvalidate();
    }

    /** Adds a tag whose point is bounds' left/top; without bounds the tag is not drawn. */
    public final void addTag(Rect bounds, String kind, int state, boolean selected) {
        TagInfo info = new TagInfo();
        info.bounds = bounds;
        info.tagKind = kind;
        info.tagName = kind;
        info.state = state;
        info.selected = selected;
        tags.add(info);
    }

    /** True while there are tags whose dots pulse, i.e. the view keeps redrawing. */
    public final boolean needsInvalidate() {
        return !tags.isEmpty();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (invalidateThread == null) {
            // The thread redraws about every 15 ms for the pulse; it runs until the view is
            // detached, so it must not keep the process alive.
            invalidateThread = new InvalidateThread(this);
            invalidateThread.setDaemon(true);
            invalidateThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (invalidateThread != null) {
            invalidateThread.interrupt();
            invalidateThread = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pulse = (System.currentTimeMillis() % 1200L) / 1200f;
        for (TagInfo tag : tags) {
            drawTag(canvas, tag, pulse, dotPaint, labelPaint, textPaint, density);
        }
    }

    /** Draws one tag: a dot with a ring growing by pulse (0..1) and the label beside it. */
    static void drawTag(Canvas canvas, TagInfo tag, float pulse, Paint dotPaint, Paint labelPaint, Paint textPaint,
            float density) {
        if (tag.bounds == null) {
            return;
        }
        float x = tag.bounds.left;
        float y = tag.bounds.top;
        float r = 4 * density;
        int alpha = dotPaint.getAlpha();
        dotPaint.setAlpha((int) (160 * (1 - pulse)));
        canvas.drawCircle(x, y, r + 6 * density * pulse, dotPaint);
        dotPaint.setAlpha(alpha);
        canvas.drawCircle(x, y, r, dotPaint);
        String text = !TextUtils.isEmpty(tag.tagName) ? tag.tagName : tag.tagKind;
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float pad = 6 * density;
        float w = textPaint.measureText(text) + 2 * pad;
        float h = textPaint.getTextSize() + pad;
        float gap = 8 * density;
        RectF box = tag.selected ? new RectF(x - gap - w, y - h / 2, x - gap, y + h / 2)
                : new RectF(x + gap, y - h / 2, x + gap + w, y + h / 2);
        canvas.drawRoundRect(box, h / 2, h / 2, labelPaint);
        canvas.drawText(text, box.left + pad, box.centerY() + textPaint.getTextSize() / 3, textPaint);
    }
}
