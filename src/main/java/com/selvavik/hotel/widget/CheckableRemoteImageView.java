/*
 * An ImageView that shows an image from a URL, looking first for cached bytes and otherwise
 * showing an optional placeholder while an ImageLoader fetches it with a CheckableImageLoader
 * callback. Cached bytes are decoded under the requested size limits and can have rows cut from
 * the bottom. Drawing can clip to a rounded rectangle or a circle and can overlay a spinning
 * loading bitmap until an image is set. It also implements Checkable, adding state_checked to its
 * drawable state so selectors can show a checked look.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.image.BitmapDecoder;
import com.selvavik.hotel.utility.cache.CacheManager;
import com.selvavik.hotel.utility.cache.ImageLoader;
import com.selvavik.hotel.view.AttrIds;
import com.selvavik.hotel.view.InnmallApp;

/**
 * 可设置选中效果的 RemoteImageView
 */
public class CheckableRemoteImageView extends ImageView implements Checkable {

	private static int instanceCount = 0;

	/*********** state 效果常量 **********/
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	/**
	 * Backs Checkable and is changed only through setChecked.
	 */
	private boolean checked = false;

	int state = 0;
	/**
	 * Positive values clip to a rounded rectangle with that corner radius; -1 clips to a circle;
	 * any other value draws without clipping.
	 */
	int roundRadius = 0;

	CacheManager cacheManager = CacheManager.getInstance();
	ImageLoader imageLoader;

	// 图片的宽度最大不应超过此值
	public int reqWidth;
	public int reqHeight;
	public int reqSize;

	String loadedUrl;

	public String imageUrl;
	int placeholderId;

	private Integer placeholderRes;

	public CheckableRemoteImageView(Context context) {
		super(context);
		readAttributes(null);
	}

	public CheckableRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CheckableRemoteImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	Rect loadingSrcRect;
	Bitmap loadingBitmap;
	int loadingSize;
	boolean hasCustomImage = false;
	boolean spinning = false;
	boolean cacheEnabled = true;
	int rotationAngle = 0;

	public ListView parentList;

	boolean useTransition;

	private void readAttributes(AttributeSet attrs) {
		// The loader comes from the application's getCacheManager, while cached bytes are read
		// through CacheManager.getInstance.
		imageLoader = InnmallApp.getInstance().getCacheManager();
		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					AttrIds.cardAttrs, 0, 0);
			// Reads index 0 of AttrIds.cardAttrs with false as the default; recycle hands the
			// TypedArray back once it has been read.
			useTransition = ta.getBoolean(0, false);
			ta.recycle();
		}
	}

	public final void setImageUrl(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			// 不在列表中且地址与已加载的相同时不重复加载
			if (parentList == null && loadedUrl != null
					&& loadedUrl.equals(imageUrl)) {
				return;
			}
			this.imageUrl = imageUrl;
			this.hasCustomImage = false;
			this.loadedUrl = null;
			// Bytes already in the cache are decoded on the calling thread; a null or empty result
			// falls through to the loader.
			byte[] cachedImg = cacheManager.getData(imageUrl);
			Bitmap cachedBitmap = null;
			if (cachedImg != null && cachedImg.length > 0) {
				cachedBitmap = decodeBytes(cachedImg);
			}
			if (cachedBitmap != null) {
				setVisibility(View.VISIBLE);
				setImageBitmap(cachedBitmap);
			} else {
				if (placeholderRes != null) {
					// This marks hasCustomImage, so the loading spinner in drawContent is not
					// drawn over the placeholder.
					setImageResource(placeholderRes);
				}
				imageLoader.load(imageUrl, cacheEnabled,
						new CheckableImageLoader(this));
			}
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// Each setter here marks a non-null image as custom and clears loadedUrl, so setImageUrl
		// with the previous address loads again and the spinner stops.
		if (resId >= 0) {
			hasCustomImage = true;
			loadedUrl = null;
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable != null) {
			hasCustomImage = true;
			loadedUrl = null;
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {
			hasCustomImage = true;
			loadedUrl = null;
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		super.setBackgroundDrawable(drawable);
		if (drawable != null) {
			hasCustomImage = true;
			loadedUrl = null;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			if(isInEditMode()){
				super.draw(canvas);
			}else if (roundRadius > 0) {
				canvas.save();
				Path path = new Path();
				int width = getWidth();
				int height = getHeight();
				RectF rectF = new RectF(0.0f, 0.0f, width, height);
				path.addRoundRect(rectF, roundRadius, roundRadius, Path.Direction.CW);
				canvas.clipPath(path);
				drawContent(canvas);
				canvas.restore();
			} else if(roundRadius==-1){
				canvas.save();
				Path path = new Path();
				int width = getWidth();
				int height = getHeight();
				// The circle's diameter is the shorter side, centred; a 200x120 view gets a circle
				// of radius 60 at (100, 60).
				int radius = Math.min(width, height);
				path.addCircle(width/2,height/2,radius/2,Path.Direction.CW);
				canvas.clipPath(path);
				drawContent(canvas);
				canvas.restore();
				return;
				
			}else {
				drawContent(canvas);
			}
		} catch (Exception ex) {
		}
	}

	private void drawContent(Canvas canvas) {
		if (spinning && !hasCustomImage && loadingBitmap != null) {
			super.draw(canvas);
			// 绘制 loading spinning
			canvas.save();
			int width = getWidth();
			int height = getHeight();
			// Six degrees every 50 ms is one full turn every three seconds; once past 360 the
			// angle returns to 0.
			rotationAngle = rotationAngle + 6;
			if (rotationAngle > 360)
				rotationAngle = 0;
			canvas.rotate(rotationAngle, width / 2, height / 2);
			// Centres a loadingSize square: a 200x120 view with size 40 gets the rectangle (80,
			// 40, 120, 80).
			int l = (int) ((width - loadingSize) / 2f);
			int t = (int) ((height - loadingSize) / 2f);
			int r = l + loadingSize;
			int b = t + loadingSize;
			Rect targetRect = new Rect(l, t, r, b);
			canvas.drawBitmap(loadingBitmap, loadingSrcRect, targetRect, null);
			canvas.restore();
			postInvalidateDelayed(50);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	Bitmap decodeBytes(byte[] bytes) {
		Bitmap bitmap;
		// reqWidth takes priority and is paired with reqHeight; reqSize is used only when reqWidth
		// is not positive.
		if (reqWidth > 0) {
			bitmap = BitmapDecoder.decode(bytes, reqWidth, reqHeight);
		} else if (reqSize > 0) {
			bitmap = BitmapDecoder.decode(bytes, reqSize);
		} else {
			bitmap = BitmapDecoder.decode(bytes, 0, 0);
		}
		// Cuts cropBottom rows off the bottom only when the image is taller than that; a
		// 500-pixel-high image with 40 becomes 460 high.
		if (bitmap != null && cropBottom > 0
				&& bitmap.getHeight() > cropBottom) {
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - cropBottom);
		}
		return bitmap;
	}
	
	int cropBottom;
	/** Used as the bitmap density when positive (see BitmapApplyTask). */
	int rotationOffset;

	/*************************** Checkable 相关 *******************************/
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Refreshing only on a real change avoids rebuilding the drawable state for nothing.
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so state_checked can be merged in without overflowing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws so the new checked state shows at once.
		invalidate();
	}
}
