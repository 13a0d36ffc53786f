/*
 * A LinearLayout that paints a blurred copy of a region of a supplied bitmap behind its children,
 * darkened by a translucent black fill. onBitmap crops, shrinks and blurs the image and stores it;
 * dispatchDraw then stretches it over the full bounds before the children are drawn.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.BitmapUtils;

/**
 * 模糊背景布局
 * 
 */
public class BlurLayout extends LinearLayout implements BitmapRectCallback {
	Bitmap blurredBitmap;
	Paint p = new Paint();
	Rect srcRect;
	Rect destRect;

	public BlurLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// An alpha of 0x40 is 64 of 255, so the overlay is black at about a quarter strength.
		p.setColor(0x40000000);
		p.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		destRect = new Rect(0, 0, r - l, b - t);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (blurredBitmap != null) {
			canvas.drawBitmap(blurredBitmap, srcRect, destRect, null);
		}
		canvas.drawRect(destRect, p);
		canvas.restore();
		super.dispatchDraw(canvas);
	}

	@Override
	public final void onBitmap(Bitmap bitmap, Rect srcRect) {
		int[] windowLoc = new int[2];
		getLocationInWindow(windowLoc);
		// Left and right come from srcRect; the top edge is shifted down by this view's y position
		// in the window.
		Rect viewRect = new Rect(srcRect.left, windowLoc[1] + srcRect.top,
				srcRect.right, srcRect.bottom);
		// Half the width and half the height leaves a quarter of the pixels to blur; dispatchDraw
		// scales the result back up to the full bounds.
		Bitmap blurIt = Bitmap.createBitmap(
				(int) (getMeasuredWidth() / 2.0f),
				(int) (getMeasuredHeight() / 2.0f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blurIt);
		canvas.save();
		Paint paint = new Paint();
		// FILTER_BITMAP_FLAG smooths the image as it is scaled down into the half-size bitmap.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		int width = getWidth();
		int height = getHeight();
		canvas.drawBitmap(bitmap, viewRect, new RectF(0, 0, blurIt.getWidth(),
				blurIt.getHeight()), paint);
		canvas.restore();
		blurredBitmap = BitmapUtils.blur(blurIt);
		this.srcRect = new Rect(0, 0, blurredBitmap.getWidth(),
				blurredBitmap.getHeight());
		postInvalidate();
		destRect = new Rect(0, 0, getWidth(), getHeight());
	}
}
