// Stand-in for the Tencent street-view SDK (com.tencent.tencentmap.streetviewsdk): plain, no panorama rendering.
package com.tencent.tencentmap.streetviewsdk;

import android.graphics.Bitmap;
import android.view.View;

/** Told, on a worker thread, how showing a street view went. */
public interface StreetViewListener {
    /** The panorama view to put on screen. */
    void onViewReturn(View view);

    /** The panorama has loaded. */
    void onLoaded();

    /** A small picture of the place. */
    void onReceiveThumbnail(Bitmap bitmap);

    /** The network failed. */
    void onNetError();

    /** There is no panorama near the point. */
    void onDataError(int code);

    /** The app key was refused. */
    void onAuthFail();
}
