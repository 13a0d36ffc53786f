// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk): plain, sends nothing; records the last request.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** Image content, kept as the bitmap's width and height only. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public int width;
    public int height;

    public WXImageObject() {
    }

    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }
}
