/*
 * Background task that keeps a small window of decoded bitmaps around one position in
 * AutoScrollImageView's shared cache. It first trims distant entries, then decodes the neighbours
 * at index + 1 and index - 1 when they are within resIds and not yet cached.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.selvavik.hotel.task.AsyncDialogTask;

final class ImagePreloadTask extends AsyncDialogTask {
	
	int index = 0;
	final AutoScrollImageView view;
	public ImagePreloadTask(AutoScrollImageView view, Context context, int index) {
		super(context, false);
		this.view = view;
		this.index = index;
	}

	@Override
	protected final Object fetchData() {
		AutoScrollImageView imageView = view;
		int pos = index;
		// Example: with index 5 and more than three cached entries, keys 3 and 7 are evicted
		// before keys 4 and 6 are filled if missing.
		if (imageView.bitmapCache.size() > 3) {
			imageView.bitmapCache.remove(pos - 2);
			imageView.bitmapCache.remove(pos + 2);
		}
		if (pos + 1 >= 0 && pos + 1 < AutoScrollImageView.resIds.length && !imageView.bitmapCache.containsKey(pos + 1)) {
			imageView.bitmapCache.put(pos + 1, BitmapFactory.decodeResource(imageView.getResources(), AutoScrollImageView.resIds[pos + 1],
					imageView.decodeOptions));
		}
		if (pos - 1 >= 0 && pos - 1 < AutoScrollImageView.resIds.length && !imageView.bitmapCache.containsKey(pos - 1)) {
			imageView.bitmapCache.put(pos - 1, BitmapFactory.decodeResource(imageView.getResources(), AutoScrollImageView.resIds[pos - 1],
					imageView.decodeOptions));
		}
		return null;
	}
}
