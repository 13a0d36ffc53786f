/*
 * Draws a thin horizontal line that grows from the left edge, with a drawable riding on its
 * leading tip, and then leaves a static line behind. updateStatus picks the target length as a
 * fraction of the width and resets the timing fields. onDraw measures the wall-clock time since
 * its first frame, moves the tip along an accelerating curve and calls invalidate until the
 * duration has passed. After that, finished is set and only the plain line is drawn. Status 1, 3
 * or 4 hides the view, and status 5 stops the line at two thirds of the width.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.selvavik.hotel.model.Order;
import com.belverix.android.R;

public class OrderStatusLine extends View {
	int lineColor;
	int lineHeight;
	boolean finished;
	long startTime;
	/**
	 * Animation length in milliseconds; onDraw divides the elapsed time by it to get a progress
	 * value of 0 or more.
	 */
	float duration;
	/**
	 * Fraction of the view width the finished line covers, either 1.0 or 2/3 as chosen in
	 * updateStatus.
	 */
	float widthRatio;
	boolean reachedEdge;
	float startOffset;
	AccelerateInterpolator interpolator;
	Drawable progressDrawable;
	int drawableWidth, drawableHeight;

	public OrderStatusLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OrderStatusLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrderStatusLine(Context context) {
		super(context);
		init();
	}

	private void init() {
		// With factor 3 the curve is progress raised to the 6th power, so at 650 ms of 1300 the
		// tip has covered only about 1.6% of its path.
		interpolator = new AccelerateInterpolator(3);
		duration = 1300;
		widthRatio = 1.0f;
		startOffset = 0;
		lineHeight = 1;
		reachedEdge = false;
		finished = false;
		startTime = 0;
		lineColor = getResources().getColor(R.color.order_status_line_white);

		progressDrawable = getResources().getDrawable(R.drawable.order_status_progress);
		drawableWidth = progressDrawable.getIntrinsicWidth();
		drawableHeight = progressDrawable.getIntrinsicHeight();
		progressDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The height always comes from the drawable's intrinsic height, whatever height spec the
		// parent passes.
		int h = drawableHeight;
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInEditMode()) {
			super.onDraw(canvas);

			if (finished) {
				drawLine(canvas, getWidth());
			} else {
				// A startTime of 0 means no frame has been drawn yet, so the clock starts at the
				// first drawn frame rather than when updateStatus is called.
				if (startTime == 0) {
					startTime = System.currentTimeMillis();
				}

				float x = 0;
				float percent = (float) (System.currentTimeMillis() - startTime) / duration;
				// end adds drawableWidth so the drawable, whose right edge sits at x, can slide
				// fully past the line's end; for example, width 300, ratio 2/3 and a 40 px
				// drawable give an end of 240.
				float start = 0, end = getWidth() * widthRatio + drawableWidth;
				if (percent >= 1f) {
					x = end;
					finished = true;
				} else {
					x = (end - start) * interpolator.getInterpolation(percent) + start;
					if (x > getWidth() * widthRatio) {
						reachedEdge = true;
					}
				}

				// drawLine clamps x to the line length, so an overshooting tip never lengthens the
				// line.
				drawLine(canvas, (int) x);

				canvas.save();
				canvas.translate(x - drawableWidth, 0);

				float line = widthRatio * getWidth();
				if(x>line) {
					progressDrawable.setBounds(0, 0, (int) (drawableWidth - (x - line)), progressDrawable.getIntrinsicHeight());
				}
				progressDrawable.draw(canvas);

				canvas.restore();

				// Requesting another frame on each pass keeps the animation running until percent
				// reaches 1.
				invalidate();
			}
		}
	}

	private void drawLine(Canvas canvas, int x) {
		int line = (int) (getWidth() * widthRatio);
		if(x>line) {
			x = line;
		}
		// Centres the lineHeight-pixel bar vertically in the view.
		float top = (getHeight() - lineHeight) / 2.0f;
		RectF rect = new RectF(0, top, x, top + lineHeight);
		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawRect(rect, paint);
	}

	public final void updateStatus(Order order) {
		if (order != null) {
			if (order.getStatus() == 1 || order.getStatus() == 3 || order.getStatus() == 4) {
				setVisibility(GONE);

				lineColor = getResources().getColor(R.color.order_status_line_white);
				reachedEdge = true;
				finished = true;
				// Undoes any narrowing of the drawable from an earlier animation.
				progressDrawable.setBounds(0, 0, drawableWidth, progressDrawable.getIntrinsicHeight());
				widthRatio = 1.0f;
			} else {
				setVisibility(VISIBLE);
				lineColor = getResources().getColor(R.color.order_status_line_white);

				if (order.getStatus() == 5) {
					widthRatio = 2f / 3;
				} else {
					widthRatio = 1.0f;
				}
				// Clearing startTime and finished makes the next onDraw restart the sweep from the
				// left.
				startTime = 0;
				reachedEdge = false;
				finished = false;
				progressDrawable.setBounds(0, 0, drawableWidth, progressDrawable.getIntrinsicHeight());
				postInvalidate();
			}
		}
	}

}
