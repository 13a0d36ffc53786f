/*
 * Draws a LinearLayout's children clipped to a rounded rectangle with a 5 dp radius. A light grey
 * fill is painted beneath the children and a darker grey 1 dp outline is stroked over them, all
 * along the same path.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.ViewUtility;

public class RoundRectFrame extends LinearLayout {

	public RoundRectFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		// From API 11 the view draws on a software layer, where clipPath is applied by the
		// software canvas.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
		canvas.save();
		Path path = new Path();
		RectF rectF = new RectF();
		int width = getWidth();
		int height = getHeight();
		rectF.set(0, 0, width, height);
		int r = ViewUtility.dpToPx(getContext(), 5);
		path.addRoundRect(rectF, r, r, Path.Direction.CW);
		canvas.clipPath(path);

		Paint paint = new Paint();
		paint.setColor(0xfff1f1f1);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		
		// The fill is drawn before super.dispatchDraw so the children appear on top of it.
		canvas.drawPath(path, paint);
		
		super.dispatchDraw(canvas);

		paint.setColor(0xffababab);
		paint.setStrokeWidth(ViewUtility.dpToPx(getContext(), 1));
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		// The stroke is centred on the clipped edge, so its outer half is cut off and only about
		// half of its width shows.
		canvas.drawPath(path, paint);
		
		canvas.restore();
		} catch(Exception ex) {
			// If clipping or painting throws, the children are drawn without the rounded frame.
			super.dispatchDraw(canvas);
		}
	}

}
