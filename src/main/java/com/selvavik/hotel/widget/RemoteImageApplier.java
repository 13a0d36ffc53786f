/*
 * Last step of a remote image load. A null bitmap only marks the view as loaded. Otherwise the
 * bitmap is applied only if the view still wants this URL and, when the view is inside a list,
 * still matches the row that was captured. For an ExpandableListView the callback's width and
 * height must equal the group and child positions. For other lists, size must equal listPosition,
 * and that position must lie between the first and last visible rows, both adjusted by the header
 * count.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

final class RemoteImageApplier implements Runnable {

	final Bitmap bitmap;
	final RemoteImageCallback callback;
	final String url;
	
	RemoteImageApplier(RemoteImageCallback callback, Bitmap bitmap, String url) {
		this.callback = callback;
		this.bitmap = bitmap;
		this.url = url;
	}
	
	@Override
	public final void run() {
		if (bitmap == null) {
			// 加载失败
			callback.view.loaded = true;
		} else if (TextUtils.equals(callback.view.url, url) && (callback.view.listView == null || (callback.view.listView instanceof ExpandableListView ? callback.width == callback.view.groupPosition && callback.height == callback.view.childPosition : callback.size == callback.view.listPosition && (callback.view).listPosition >= callback.view.listView.getFirstVisiblePosition()- callback.view.listView.getHeaderViewsCount() && (callback.view).listPosition <= callback.view.listView.getLastVisiblePosition()- callback.view.listView.getHeaderViewsCount()))) {
			// A positive spare value overrides the bitmap's density before it is displayed.
			if (callback.view.spare > 0) {
				bitmap.setDensity(callback.view.spare);
			}
			callback.view.setImageBitmap(bitmap);
			(callback.view).currentUrl = url;
			callback.view.setVisibility(View.VISIBLE);
			Animation anim = new AlphaAnimation(0.4f, 1f);
			anim.setDuration(300);
			callback.view.startAnimation(anim);
			if (callback.view.loadListener != null) {
				callback.view.loadListener.onImageLoaded(url, bitmap);
			}
		}
	}

}
