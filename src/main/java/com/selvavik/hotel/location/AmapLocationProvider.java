/*
 * Wraps the AMap location client behind LocationProvider. The constructor prepares high-accuracy,
 * GPS-first options. init() builds the client and registers this object as its listener, and
 * startLocating() starts updates. Each accepted callback is copied into an InnLocation and cached,
 * so getLocation() and getLastLocation() both return the latest cached fix. pause() and destroy()
 * both stop and destroy the client and drop it, so init() must run again before the next
 * startLocating().
 */
package com.selvavik.hotel.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

/**
 * 高德定位
 */
public final class AmapLocationProvider implements AMapLocationListener, LocationProvider {
    /**
     * Created lazily in init() and reset to null by stopLocating(); startLocating() uses it
     * without a check, so init() must have built it first.
     */
    private AMapLocationClient client;
    /**
     * Latest accepted fix, written from the listener callback and read by both getters; init()
     * clears it to null.
     */
    private InnLocation location;
    private Context context;
    private AMapLocationClientOption locationOption;

    public AmapLocationProvider(Context context) {
        this.context = context;
        location = null;
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(true);
        // The interval is in milliseconds: 5 * 1000 = 5000, one update every 5 seconds.
        locationOption.setInterval(5 * 1000);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            LogUtil.d("AmapLocationProvider", ListUtils.concat("onLocationChanged: error:", errorCode, " location:", aMapLocation));
            // A fix is kept only when it has no error and both coordinates are above zero. A
            // failed fix, or one with a latitude of 0.0 from an empty result, leaves the
            // previously cached location in place.
            if (errorCode == 0 && aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
                InnLocation result = null;
                try {
                    result = Convert2MM(aMapLocation);
                    this.location = result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public InnLocation getLocation() {
        return this.location;
    }

    @Override
    public InnLocation getLastLocation() {
        return this.location;
    }

    @Override
    public void init() {
        location = null;
        // An existing client is reused, so a second init() only resets the cached location and
        // does not create another client.
        if (client == null) {
            // Without a context no client is built, and a later startLocating() would find client
            // still null.
            if (context == null) {
                LogUtil.log("AmapLocationProvider context == null error~");
                return;
            }

            client = new AMapLocationClient(context);
            client.setLocationOption(locationOption);
            client.setLocationListener(this);
        }
    }

    @Override
    public void startLocating() {
        client.startLocation();
    }

    @Override
    public void pause() {
        stopLocating();
    }

    @Override
    public void destroy() {
        stopLocating();
    }

    /**
     * 高德定位结果转换为InnLocation
     */
    private InnLocation Convert2MM(AMapLocation amapLocation) {
        if (amapLocation == null) {
            return null;
        }
        InnLocation location = new InnLocation();
        location.setLatitude(amapLocation.getLatitude());
        location.setLongitude(amapLocation.getLongitude());
        location.setAccuracy(amapLocation.getAccuracy());
        location.setAltitude(amapLocation.getAltitude());
        location.setCity(amapLocation.getCity());
        location.setAddress(amapLocation.getAddress());
        location.setShortAddress(amapLocation.getStreet());
        location.setTime(amapLocation.getTime());
        location.setAdCode(amapLocation.getAdCode());
        location.setCityCode(amapLocation.getCityCode());
        return location;
    }

    /**
     * 停止定位
     */
    private void stopLocating() {
        if (client != null) {
            client.stopLocation(); //停止定位后，本地定位服务并不会被销毁
            client.onDestroy();     //销毁定位客户端，同时销毁本地定位服务。
        }
        // Clearing the field makes the next init() build a fresh client, because onDestroy() has
        // released this one.
        client = null;
    }
}
