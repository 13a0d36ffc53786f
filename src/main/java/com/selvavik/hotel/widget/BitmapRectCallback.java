package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Implementations receive each loaded bitmap together with its rect.
 */
public interface BitmapRectCallback {
	/**
	 * 加载图像
	 * @param bitmap
	 * @param rect 实际绘制的位置、裁剪信息
	 */
	void onBitmap(Bitmap bitmap, Rect rect);
}
