/*
 * Receives downloaded image bytes for a CheckableRemoteImageView and caches them under the URL
 * when both are present. It then decodes them through the view, even when data is null, and posts
 * a BitmapApplyTask. The view is changed only by that posted task, never directly in this
 * callback.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvavik.hotel.utility.image.ImageLoadListener;
import com.selvavik.hotel.view.InnmallApp;

final class CheckableImageLoader implements ImageLoadListener {
    
    final CheckableRemoteImageView view;

    CheckableImageLoader(CheckableRemoteImageView mImageView) {
        view = mImageView;
    }

    @Override
    public final void onLoaded(String url, byte[] data) {
        if (!TextUtils.isEmpty(url) && data != null) {
            view.cacheManager.cache(url, data);
        }
        
        Bitmap bitmap = view.decodeBytes(data);
        
        InnmallApp.getInstance().post(new BitmapApplyTask(this, bitmap, url));
    }
}
