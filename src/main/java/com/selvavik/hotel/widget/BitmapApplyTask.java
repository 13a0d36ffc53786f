/*
 * Applies a decoded bitmap to the image view owned by a CheckableImageLoader, but only while the
 * view still wants that URL. A null bitmap only sets hasCustomImage. Otherwise the view's imageUrl
 * must still equal the key. If the view sits in a list, its placeholderId must also fall in the
 * visible range less the header count: first visible 5, last visible 10 and one header accept 4
 * through 9.
 */
package com.selvavik.hotel.widget;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

final class BitmapApplyTask implements Runnable {
    
    final Bitmap bitmap;
    final String key;
    final CheckableImageLoader owner;

    BitmapApplyTask(CheckableImageLoader loader, Bitmap mBitmap, String tag) {
        owner = loader;
        bitmap = mBitmap;
        key = tag;
    }

    @Override
    public final void run() {
        if (bitmap == null) {
            owner.view.hasCustomImage = true;
        } else if (TextUtils.equals(owner.view.imageUrl, key)) {
            /*
             * 避免Bitmap是在View移动之前获取的，但是回调函数是在移动之后
             */
            if (owner.view.parentList == null
                    || (owner.view.placeholderId >= owner.view.parentList.getFirstVisiblePosition()
                            - owner.view.parentList.getHeaderViewsCount() && owner.view.placeholderId <= owner.view.parentList
                            .getLastVisiblePosition()
                            - owner.view.parentList.getHeaderViewsCount())) {
                // A positive rotationOffset is used as the bitmap density, which changes how large
                // the view draws it.
                if (owner.view.rotationOffset > 0) {
                    bitmap.setDensity(owner.view.rotationOffset);
                }

                owner.view.setImageBitmap(bitmap);
                owner.view.loadedUrl = key;
                owner.view.setVisibility(View.VISIBLE);
            }
        }
    }
}
