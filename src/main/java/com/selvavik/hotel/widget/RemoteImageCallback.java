/*
 * Receives raw image bytes from the loader, caches them under their URL when both are present,
 * decodes them through the view, and posts a RemoteImageApplier through InnmallApp to display the
 * result.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvavik.hotel.utility.image.ImageLoadListener;
import com.selvavik.hotel.view.InnmallApp;

final class RemoteImageCallback implements ImageLoadListener {
	/**
	 * RemoteImageApplier compares size with a list position, and width and height with a group and
	 * child position.
	 */
	int size = 0;

	int width = 0;
	int height = 0;
	final RemoteImageView view;
	RemoteImageCallback(RemoteImageView view, int size) {
		this.view = view;
		this.size = size;
	}
	
	RemoteImageCallback(RemoteImageView view, int width, int height) {
		this.view = view;
		this.width = width ;
		this.height = height;
	}
	
	@Override
	public final void onLoaded(final String url, byte[] data) {
		if (!TextUtils.isEmpty(url) && data != null) {
			(view).imageFetcher.cache(url, data);
		}
		final Bitmap bitmap = view.decodeBytes(data);
		InnmallApp.getInstance().post(new RemoteImageApplier(this, bitmap, url));
	}

}
