/*
 * A background view that draws one full-height slice of a resource image per page and cross-fades
 * to the neighbouring page's image while a pager is dragged. Pager callbacks decide which
 * neighbour to decode and set the current image's alpha. draw paints the neighbour first and the
 * faded current image over it, then schedules itself again after 60 ms. Decoded bitmaps are kept
 * in a map by page index, and each page's visible window is held in a PageState that is stepped on
 * every frame.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.task.TaskManager;

import java.util.LinkedHashMap;

/**
 * 自动滚动图片
 * 
 * 
 */
public class AutoScrollImageView extends View implements OnTouchListener,
		PageChangeListener, IndexCallback {
	int curPage = 0;
	int nextPage = -1;
	Bitmap curBitmap;
	Bitmap nextBitmap;
	PageState curState = new PageState(this);
	PageState nextState = new PageState(this);
	Rect curSrcRect;
	Rect nextSrcRect;
	Rect destRect;
	Paint curPaint = new Paint();
	Paint nextPaint = new Paint();
	/** 为-1说明是静止时 */
	int scrollState = -1;
	LinkedHashMap<Integer, Bitmap> bitmapCache = new LinkedHashMap<Integer, Bitmap>(
			3);
	BitmapFactory.Options decodeOptions;
	static final int[] resIds = null;
	/**
	 * Read by onPageScrolled, onPageScrollStateChanged and onTouch, so it must be assigned before
	 * any of them is called.
	 */
	MViewPager pager;

	public AutoScrollImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public AutoScrollImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		nextPaint = new Paint();
		curPaint = new Paint();
		decodeOptions = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, halving the memory of each decoded
		// image at the cost of its alpha channel.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	}

	@Override
	public final void onIndexSelected(int resId) {

	}

	private void loadCurrentBitmap() {
		curBitmap = decodeBitmap(curPage, curState);
	}

	private void loadNextBitmap() {
		if (nextPage >= 0 && nextPage < resIds.length) {
			nextBitmap = decodeBitmap(nextPage, nextState);
		} else {
			nextBitmap = null;
		}
	}

	private Bitmap decodeBitmap(int page, PageState state) {
		long start = System.currentTimeMillis();
		Bitmap bitmap = bitmapCache.get(page);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					resIds[page], decodeOptions);
			bitmapCache.put(page, bitmap);
		}
		int width = getWidth();
		int height = getHeight();
		// Width of the slice whose aspect matches the view. Example: a 1080x540 view and a
		// 3000x1000 image give 2000, so range is 1000 and startX is 500, a centred 2000-pixel
		// window; an image narrower than the slice gives range 0.
		float expectedWidth = width / (float) height * bitmap.getHeight();
		int range = Math.min((int) expectedWidth, bitmap.getWidth());
		state.range = bitmap.getWidth() - range;
		state.startX = state.range / 2;
		return bitmap;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Decoding waits until layout because decodeBitmap needs the view's width and height.
		destRect = new Rect(0, 0, getWidth(), getHeight());
		loadCurrentBitmap();
		TaskManager.getInstance().execute(
				new ImagePreloadTask(this, getContext(), 0));
	}

	@Override
	public void draw(Canvas canvas) {
		// The neighbour is drawn first and the current image on top with curPaint, whose alpha
		// onPageScrolled lowers, so the neighbour shows through as the drag goes on.
		if (nextBitmap != null) {
			if (nextSrcRect == null) {
				// The source window runs from startX to width minus (range - startX), always width
				// minus range pixels wide, so moving startX pans it.
				nextSrcRect = new Rect(nextState.startX, 0,
						nextBitmap.getWidth() - (nextState.range - nextState.startX),
						nextBitmap.getHeight());
			} else {
				nextSrcRect
						.set(nextState.startX, 0,
								nextBitmap.getWidth()
										- (nextState.range - nextState.startX),
								nextBitmap.getHeight());
			}
			canvas.drawBitmap(nextBitmap, nextSrcRect, destRect, nextPaint);
			nextState.advance();
		}

		if (curBitmap != null) {
			if (curSrcRect == null) {
				curSrcRect = new Rect(curState.startX, 0,
						curBitmap.getWidth() - (curState.range - curState.startX),
						curBitmap.getHeight());
			} else {
				curSrcRect
						.set(curState.startX, 0, curBitmap.getWidth()
								- (curState.range - curState.startX),
								curBitmap.getHeight());
			}
			canvas.drawBitmap(curBitmap, curSrcRect, destRect, curPaint);
			curState.advance();
		}
		// Keeps redrawing roughly 16 times a second for as long as the view is drawn.
		postInvalidateDelayed(60);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset) {
		int currPos = pager.getCurrentItem();
		// Reacts only while a touch or drag has recorded the current item in scrollState and the
		// pager sits between pages.
		if (scrollState == currPos && positionOffset != 0.0f) {
			if (position < currPos) {
				// 往左拉，
				if (nextBitmap == null || nextPage != curPage - 1) {
					nextPage = curPage - 1;
					loadNextBitmap();
				}
				// Dragging toward the previous page: the offset falls from 1 toward 0, so at 0.25
				// the current image's alpha is 63.
				curPaint.setAlpha((int) (positionOffset * 255));
			} else if (position == currPos) {
				// 往右拉
				if (nextBitmap == null || nextPage != curPage + 1) {
					nextPage = curPage + 1;
					loadNextBitmap();
				}
				// Dragging toward the next page: an offset of 0.25 gives alpha 191, fading to 0 as
				// the offset nears 1.
				curPaint.setAlpha((int) ((1 - positionOffset) * 255));
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {
		if (curPage != position) {
			scrollState = -1;
			curPage = position;
			// The new page is decoded into curState before the two PageState objects are
			// exchanged.
			loadCurrentBitmap();
			PageState tmp = curState;
			curState = nextState;
			nextState = tmp;
		}
		scrollState = -1;
		// Resets the fade and drops the neighbour so the next drag decodes a fresh one.
		curPaint.setAlpha(255);
		nextPage = -1;
		nextBitmap = null;
		TaskManager.getInstance().execute(
				new ImagePreloadTask(this, getContext(), position));
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		switch (state) {
		case 0: // idle
			scrollState = -1;
			break;
		case 1: // dragging
			// Dragging and settling both record the current item, which opens the gate in
			// onPageScrolled.
			scrollState = pager.getCurrentItem();
			break;
		case 2: // settling
			scrollState = pager.getCurrentItem();
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording the item on down and move also opens the gate in onPageScrolled.
			scrollState = pager.getCurrentItem();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollState = pager.getCurrentItem();
			break;
		}
		// 返回false，viewPager自己设置的onTouchListener才会被调用
		return false;
	}
}
