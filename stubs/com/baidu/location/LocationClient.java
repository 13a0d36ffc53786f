// Stand-in for the Baidu location SDK (com.baidu.location): one fix taken from system properties standin.location.*.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() posts one fix to the registered listeners on the main thread (unless stop() comes
 * first). The fix is a network fix (161) at standin.location.lat / standin.location.lng with
 * city standin.location.city and street standin.location.address (the part after the city);
 * when the latitude is not set or not a number, it is a failed fix (167, server error).
 */
public class LocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentFix() {
        try {
            double latitude = Double.parseDouble(System.getProperty("standin.location.lat", ""));
            double longitude = Double.parseDouble(System.getProperty("standin.location.lng", "0"));
            Address address = new Address("", System.getProperty("standin.location.city", ""), "",
                    System.getProperty("standin.location.address", ""), "");
            return new BDLocation(BDLocation.TypeNetWorkLocation, latitude, longitude, address);
        } catch (NumberFormatException e) {
            return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE,
                    new Address(null, null, null, null, null));
        }
    }
}
