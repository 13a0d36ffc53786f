/*
 * Extends ImageView to show an image fetched by URL. loadImage first reads cached bytes from
 * CacheManager and decodes them on the spot. Otherwise it shows the placeholder and passes the URL
 * to ImageLoader, with a RemoteImageCallback that carries the list position or the group and child
 * positions. The setImage overrides mark the view loaded. In shape modes -1 (circle) and -2
 * (rounded), they also turn the image into sourceBitmap and rebuild a BitmapShader through
 * updateShader. drawContent then paints with that shader instead of using the normal ImageView
 * drawing. A positive shapeMode clips the drawing to a rounded rectangle with that radius. Once
 * showLoadingIndicator is called, a rotating indicator is drawn until an image is set.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvavik.hotel.data.AppConfig;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.image.BitmapDecoder;
import com.selvavik.hotel.utility.cache.CacheManager;
import com.selvavik.hotel.utility.cache.ImageLoader;
import com.selvavik.hotel.view.AttrIds;
import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public class RemoteImageView extends ImageView {
	private static int sCount = 0;

	/**
	 * The indicator is drawn at 20 dp square. Its source rect uses the bitmap size scaled to
	 * AppConfig.densityDpi, and becomes an empty rect if decoding fails; drawContent skips the
	 * spinner when indicatorBitmap is null.
	 */
	public final void showLoadingIndicator() {
		this.loading = true;
		indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.indicator);
		indicatorSize = ViewUtility.dpToPx(getContext(), 20);
		indicatorSrcRect = new Rect(0, 0, indicatorBitmap != null ? indicatorBitmap.getScaledWidth(AppConfig.densityDpi) : 0, indicatorBitmap != null ? indicatorBitmap.getScaledHeight(AppConfig.densityDpi) : 0);
	}

	public RemoteImageView(Context context) {
		super(context);
		this.spare = 0;
		this.cornerRadius = 0;
		this.shapeMode = 0;
		this.readAttributes(null);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.spare = 0;
		this.cornerRadius = 0;
		this.shapeMode = 0;
		this.readAttributes(attrs);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.spare = 0;
		this.cornerRadius = 0;
		this.shapeMode = 0;
		this.readAttributes(attrs);
	}

	/**
	 * Called from every constructor, so imageLoader is always set. Styled attribute index 0 is
	 * read as the circle flag, which forces shapeMode -1, and index 1 as the corner radius in
	 * pixels.
	 */
	private void readAttributes(AttributeSet attributeSet) {
		imageLoader = InnmallApp.getInstance().getCacheManager();
		if (attributeSet != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrIds.cardAttrs, 0, 0);
			this.useCircle = typedArray.getBoolean(0, false);
			if (this.useCircle) {
				this.shapeMode = -1;
			}
			this.cornerRadius = typedArray.getDimensionPixelSize(1, 0);
			typedArray.recycle();
		}
	}

	public final void setLoadListener(ImageLoadListener imageLoadListener) {
		this.loadListener = imageLoadListener;
	}

	// Shows the cached image if there is one, otherwise the placeholder while the image is loaded.
	public final void loadImage(final String url) {
		// Null or empty URLs are ignored. A URL equal to currentUrl is skipped, unless the view
		// has been bound to a list through loadInList or loadInExpandableList.
		if (!TextUtils.isEmpty(url) && (listView != null || this.currentUrl == null || !this.currentUrl.equals(url))) {
			this.url = url;
			this.loaded = false;
			this.currentUrl = null;
			// Cached bytes are decoded synchronously on the calling thread; only a cache miss, or
			// bytes that fail to decode, goes to the asynchronous loader.
			byte[] remoteImageData = this.imageFetcher.getData(url);
			Bitmap resultBitmap = null;
			if (remoteImageData != null && remoteImageData.length > 0) {
				resultBitmap = decodeBytes(remoteImageData);
			}

			if (resultBitmap != null) {
				setVisibility(VISIBLE);
				setImageBitmap(resultBitmap);
			} else {
				if (this.placeholderResId != null) {
					setImageResource(this.placeholderResId);
				}
				// An ExpandableListView binding sends group and child positions; any other case
				// sends listPosition, which stays 0 if loadInList was never called.
				if (listView instanceof ExpandableListView) {
					imageLoader.load(url, allowCache, new RemoteImageCallback(this, groupPosition, childPosition));
				} else {
					imageLoader.load(url, allowCache, new RemoteImageCallback(this, listPosition));
				}
			}
		}
	}

	/**
	 * allowCache is not set back to true anywhere in this class, so later loadImage calls on this
	 * view also pass false.
	 */
	public final void loadImageWithoutCache(String url) {
		allowCache = false;
		loadImage(url);
	}

	/**
	 * Positions and the list are stored before loadImage, so the callback built there carries
	 * them; an empty URL leaves any earlier binding in place.
	 */
	public final void loadInList(String url, int position, ListView list) {
		if (!TextUtils.isEmpty(url)) {
			listPosition = position;
			listView = list;
			loadImage(url);
		}
	}

	public final void loadInExpandableList(String url, int group, int child, ExpandableListView expandableListView) {
		if (!TextUtils.isEmpty(url)) {
			groupPosition = group;
			childPosition = child;
			listView = expandableListView;
			loadImage(url);
		}
	}

	/**
	 * Size settings are tried in order: reqWidth with reqHeight, then reqSize, then
	 * requestImgSize, and otherwise decode(data, 0, 0). cropHeight then trims rows from the
	 * bottom, so a 400 px tall bitmap with cropHeight 50 keeps its top 350 rows.
	 */
	Bitmap decodeBytes(byte[] dataBuffer) {
		Bitmap bitmap = null;
		if (this.reqWidth > 0) {
			bitmap = BitmapDecoder.decode(dataBuffer, this.reqWidth, this.reqHeight);
		} else if (this.reqSize > 0) {
			bitmap = BitmapDecoder.decodeToSize(dataBuffer, this.reqSize);
		} else if (this.requestImgSize > 0) {
			bitmap = BitmapDecoder.decodeToSize(dataBuffer, this.requestImgSize);
		} else {
			bitmap = BitmapDecoder.decode(dataBuffer, 0, 0);
		}

		if (bitmap != null && this.cropHeight > 0) {
			if (bitmap.getHeight() > this.cropHeight) {
				Bitmap addBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight() - this.cropHeight);
				bitmap = addBitmap;
			}
		}

		return bitmap;
	}

	public final void setPlaceholder(Integer num) {
		if (num >= 0) {
			this.placeholderResId = num;
		}
	}

	@Override
	public void setImageResource(int i) {
		super.setImageResource(i);
		// Any resource id of 0 or more counts as loaded.
		if (i >= 0) {
			this.loaded = true;
			this.currentUrl = null;
		}

		// Circle and rounded modes draw through the shader, so the new image must become
		// sourceBitmap and the shader must be rebuilt.
		if (this.shapeMode == -1 || this.shapeMode == -2) {
			this.sourceBitmap = drawableToBitmap(getDrawable());
			updateShader();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable != null) {
			this.loaded = true;
			this.currentUrl = null;
		}

		if (this.shapeMode == -1 || this.shapeMode == -2) {
			this.sourceBitmap = drawableToBitmap(drawable);
			updateShader();
		}
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (bitmap != null) {
			this.loaded = true;
			this.currentUrl = null;
		}

		if (this.shapeMode == -1 || this.shapeMode == -2) {
			this.sourceBitmap = bitmap;
			updateShader();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The shader's scale and offset depend on the view size, so they are recomputed whenever
		// it changes.
		updateShader();
	}

	/**
	 * A BitmapDrawable yields its own bitmap. A ColorDrawable is painted into a 2×2 bitmap because
	 * it has no intrinsic size. Other drawables are rendered at their intrinsic size, and null is
	 * returned if that size is invalid or memory runs out.
	 */
	private static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable == null) {
			bitmap = null;
		} else if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			try {
				Bitmap createBitmap = drawable instanceof ColorDrawable ? Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(createBitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				bitmap = createBitmap;
			} catch (OutOfMemoryError | IllegalArgumentException e) {
				bitmap = null;
			}
		}

		return bitmap;
	}

	/**
	 * Builds a centre-crop mapping: the image is scaled to fill innerRect and the overflow is
	 * centred. A 200×100 bitmap in a 100×100 rect gets scale 1 and dx -50, so its middle 100
	 * columns show. Nothing happens while sourceBitmap is null.
	 */
	private void updateShader() {
		if (this.sourceBitmap != null) {
			this.bitmapHeight = this.sourceBitmap.getHeight();
			this.bitmapWidth = this.sourceBitmap.getWidth();
			this.shader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			this.shaderPaint = new Paint();
			this.shaderPaint.setAntiAlias(true);
			this.shaderPaint.setShader(this.shader);
			this.outerRect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
			this.innerRadius = Math.min((this.outerRect.height() - ((float) this.borderWidth)) / 2.0f, (this.outerRect.width() - ((float) this.borderWidth)) / 2.0f);
			this.innerRect.set((float) this.borderWidth, (float) this.borderWidth, this.outerRect.width() - ((float) this.borderWidth), this.outerRect.height() - ((float) this.borderWidth));
			this.circleRadius = Math.min(this.innerRect.height() / 2.0f, this.innerRect.width() / 2.0f);
			Matrix matrix = new Matrix();
			float scale;
			float dx;
			float dy = 0.0f;
			// Compares aspect ratios by cross-multiplying: a wider image is fitted to the height
			// and centred horizontally; otherwise it is fitted to the width and centred
			// vertically.
			if (((float) this.bitmapWidth) * this.innerRect.height() > this.innerRect.width() * ((float) this.bitmapHeight)) {
				scale = this.innerRect.height() / ((float) this.bitmapHeight);
				dx = (this.innerRect.width() - (((float) this.bitmapWidth) * scale)) * 0.5f;
			} else {
				scale = this.innerRect.width() / ((float) this.bitmapWidth);
				dx = 0.0f;
				dy = (this.innerRect.height() - (((float) this.bitmapHeight) * scale)) * 0.5f;
			}
			matrix.setScale(scale, scale);
			matrix.postTranslate(((int) (dx + 0.5f)) + this.borderWidth, ((int) (dy + 0.5f)) + this.borderWidth);
			this.shader.setLocalMatrix(matrix);
			invalidate();
		}
	}

	public final boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			if (isInEditMode()) {
				super.draw(canvas);
			} else if (this.shapeMode <= 0) {
				if (this.shapeMode == -1) {
					drawContent(canvas);
				} else if (this.shapeMode == -2) {
					drawContent(canvas);
				} else {
					drawContent(canvas);
				}
			} else {
				canvas.save();
				Path path = new Path();
				RectF rectF = new RectF();
				int width = getWidth();
				int height = getHeight();
				int min = Math.min(width, height);
				rectF.set(0.0f, 0.0f, (float) width, (float) height);
				path.addRoundRect(rectF, (float) this.shapeMode, (float) this.shapeMode, Path.Direction.CW);
				canvas.clipPath(path);
				drawContent(canvas);
				canvas.restore();
			}
		} catch (Exception e) {
			super.draw(canvas);
		}
	}

	private void drawContent(Canvas style) {
		// The custom shapes are drawn unless the spinner is active, which needs loading set, no
		// image loaded yet and an indicator bitmap.
		if (!this.loading || this.loaded || this.indicatorBitmap == null) {
			float roundRadius;
			int width;
			int height;
			if (this.shapeMode == -1) {
				width = getWidth();
				height = getHeight();
				if (this.shaderPaint != null) {
					style.drawCircle((float) (width / 2), (float) (height / 2), this.circleRadius, this.shaderPaint);
				} else {
					// Without a shader nothing is drawn this frame; updateShader builds one and
					// invalidates if a bitmap is available.
					updateShader();
				}
			} else if (this.shapeMode == -2) {
				width = getWidth();
				height = getHeight();
				// When no corner radius was configured, rounded mode uses 3 dp.
				roundRadius = this.cornerRadius > 0 ? (float) this.cornerRadius : ViewUtility.dpToPx(getContext(), 3.0f);
				if (this.shaderPaint != null) {
					style.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), roundRadius, roundRadius, this.shaderPaint);
				} else {
					updateShader();
				}
			} else {
				super.draw(style);
			}
		} else {
			// The current drawable, usually the placeholder, is drawn first, and the indicator is
			// rotated around the view centre on top of it.
			super.draw(style);
			style.save();
			int width = getWidth();
			int height = getHeight();
			// At 6 degrees per frame and a frame every 50 ms, one turn takes about 3 seconds.
			this.rotateAngle += 6;
			if (this.rotateAngle > 360) {
				this.rotateAngle = 0;
			}

			style.rotate((float) this.rotateAngle, (float) (width / 2), (float) (height / 2));
			int iconX = (width - this.indicatorSize) / 2;
			int iconY = (height - this.indicatorSize) / 2;
			style.drawBitmap(this.indicatorBitmap, this.indicatorSrcRect, new Rect(iconX, iconY, iconX + this.indicatorSize, iconY + this.indicatorSize), null);
			style.restore();
			postInvalidateDelayed(50);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public final void setCircleShape() {
		this.shapeMode = -1;
	}

	/**
	 * Falls back to rendering the current drawable, which may allocate a new bitmap on each call.
	 */
	public final Bitmap getSourceBitmap() {
		return this.sourceBitmap != null ? this.sourceBitmap : drawableToBitmap(getDrawable());
	}

	public String url;
	int spare;
	boolean allowCache = true;
	public int reqSize;
	public int requestImgSize;
	public int reqWidth;
	public int reqHeight;
	int cropHeight;
	int shapeMode;
	int cornerRadius;
	boolean useCircle;
	boolean loading;
	boolean loaded;
	CacheManager imageFetcher = CacheManager.getInstance();
	private Integer placeholderResId;
	int bitmapWidth;
	int bitmapHeight;
	BitmapShader shader;
	Bitmap indicatorBitmap;
	Paint shaderPaint;
	ImageLoadListener loadListener;
	int rotateAngle;
	int indicatorSize;
	Bitmap sourceBitmap;
	Rect indicatorSrcRect;
	private int borderWidth;
	private final RectF innerRect = new RectF();
	private float innerRadius;
	private final RectF outerRect = new RectF();
	private float circleRadius;
	ImageLoader imageLoader;
	String currentUrl;
	public ListView listView;
	int listPosition;
	int groupPosition;
	int childPosition;
}
