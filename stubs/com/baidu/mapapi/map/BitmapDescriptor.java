// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain, no rendering or map service.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** A marker image: a bitmap, or a drawable resource id. */
public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
