// Stand-in for the Tencent street-view SDK (com.tencent.tencentmap.streetviewsdk): plain, no panorama rendering.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;

/**
 * Shows a street view. The stand-in has no panoramas: by default it answers with a plain
 * placeholder view and a grey thumbnail. The system property "standin.streetview" set to "none"
 * makes it report no panorama (onDataError), "neterror" a network error.
 */
public final class StreetViewShow {
    private static final StreetViewShow INSTANCE = new StreetViewShow();

    private StreetViewShow() {
    }

    public static StreetViewShow getInstance() {
        return INSTANCE;
    }

    public void showStreetView(final Context context, final GeoPoint point, int radius, final StreetViewListener listener,
            float yaw, float pitch) {
        final String mode = System.getProperty("standin.streetview", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("neterror".equals(mode)) {
                    listener.onNetError();
                } else if ("none".equals(mode)) {
                    listener.onDataError(-1);
                } else {
                    TextView view = new TextView(context);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundColor(Color.DKGRAY);
                    view.setTextColor(Color.WHITE);
                    view.setText("Street view " + point.getLatitudeE6() / 1e6 + "," + point.getLongitudeE6() / 1e6);
                    listener.onViewReturn(view);
                    Bitmap thumb = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                    thumb.eraseColor(Color.GRAY);
                    listener.onReceiveThumbnail(thumb);
                    listener.onLoaded();
                }
            }
        });
    }
}
