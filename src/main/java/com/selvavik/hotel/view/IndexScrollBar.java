/*
 * Draws a vertical strip of 28 index labels, two fixed headings followed by A to Z, and turns
 * touches on it into a selected label. onDraw recomputes the per-label height from the measured
 * height, and dispatchTouchEvent divides the touch y by that same height, so drawing and
 * hit-testing share one grid. The selected label goes to the callback when one is set; otherwise
 * it appears in a centered custom toast.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.belverix.android.R;

/**
 * index滑动条
 */
public class IndexScrollBar extends View {
	Paint paint = new Paint();
	TextView toastText;
	Toast toast;

	private static final String[] LETTERS = { "当前", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	TextSubmitCallback indexCallback;
	int viewHeight;
	float itemHeight;
	float textSize;

	public IndexScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View toastview = mInflater.inflate(R.layout.scroll_toastview, null);
		toastText = (TextView) toastview.findViewById(R.id.text);
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(toastview);
		// reference to the Nuwa Hack class
		Class<Hack> hack = Hack.class;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		viewHeight = getMeasuredHeight();
		int width = getMeasuredWidth();
		// Both operands are ints, so the division truncates before widening: a 570-pixel view
		// gives 570 / 28 = 20, which leaves 10 pixels unused below the last label.
		itemHeight = viewHeight / LETTERS.length;
		textSize = itemHeight * 3 / 4;
		paint.setTextSize(textSize);
		for (int i = 0; i < LETTERS.length; i++) {
			float xPos = width / 2;
			// y is the text baseline, placed textSize below the top of the row: with itemHeight 20
			// and textSize 15, row 2 draws at 40 + 15 = 55.
			float yPos = itemHeight * i + textSize;
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			setBackgroundResource(R.drawable.scrollbarbackground);
			// Touch y maps to a row: y 45 with itemHeight 20 gives index 2, which is "A". The two
			// clamps keep drags above or below the strip on the first or last label.
			int index = (int) (event.getY() / itemHeight);
			index = Math.min(index, LETTERS.length - 1);
			index = Math.max(index, 0);
			String letter = LETTERS[index];
			toastText.setText(letter);
			if (indexCallback != null) {
				indexCallback.onTextSubmitted(letter);
			} else {
				toast.show();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setBackgroundResource(android.R.color.transparent);
			toast.cancel();
		}
		// Returning true consumes every event, so the view keeps receiving the moves of a drag
		// that started on it.
		return true;
	}

	public void setIndexCallback(TextSubmitCallback callback) {
		indexCallback = callback;
	}
}
