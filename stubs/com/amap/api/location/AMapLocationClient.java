// Stand-in for the AMap location SDK (com.amap.api.location): plain, one fix taken from system properties standin.location.*.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation() posts one result to the listener on the main thread, unless stopLocation() or
 * onDestroy() comes first. The result is a fix (error code 0) at standin.location.lat /
 * standin.location.lng, with city standin.location.city, street standin.location.address and
 * address city + street; when the latitude or longitude is not set or not a number, it is a
 * failure (error code 4) without a position.
 */
public class AMapLocationClient {
    static final int ERROR_NO_POSITION = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private volatile boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocationListener l = listener;
                if (started && l != null) {
                    l.onLocationChanged(currentFix());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation currentFix() {
        String city = System.getProperty("standin.location.city", "");
        String street = System.getProperty("standin.location.address", "");
        try {
            double latitude = Double.parseDouble(System.getProperty("standin.location.lat", ""));
            double longitude = Double.parseDouble(System.getProperty("standin.location.lng", ""));
            return new AMapLocation(0, latitude, longitude, city, city + street, street);
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_NO_POSITION, 0d, 0d, null, null, null);
        }
    }
}
