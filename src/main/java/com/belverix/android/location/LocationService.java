/*
 * Runs a Baidu LocationClient in high-accuracy mode and keeps the first usable fix in app
 * preferences. onCreate builds the client and its listener once, each start command starts the
 * client if it is stopped, and the listener stops it again after any non-null result. A GPS or
 * network fix saves latitude, longitude, a joined address and the city, then broadcasts
 * "localSuccess". Any other result type resets the preferences instead.
 */
package com.belverix.android.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.growingio.android.sdk.agent.VdsAgent;
import com.belverix.android.app.AppPreferences;
import com.belverix.android.util.Logger;

public class LocationService extends Service {
    private LocationClient locationClient = null;
    private BDLocationListener locationListener;
    private LocationClientOption clientOption;

    @Override
    public void onCreate() {
        super.onCreate();

        if (locationClient == null) {
            locationClient = new LocationClient(this);
            locationClient.setLocOption(getLocationOption());
        }

        if (locationListener == null) {
            locationListener = new LocationReceiver();
            locationClient.registerLocationListener(locationListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
        // Stops the client so location updates don't continue after the service ends.
        stopLocation();
        stopSelf();
        super.onDestroy();
    }

    public void startLocation() {
        // The isStarted checks stop repeated start commands from restarting a running client, and
        // let a later command restart one the listener has stopped.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    public void stopLocation() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    public LocationClientOption getLocationOption() {
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
            clientOption.setCoorType("bd09ll");
            // Asks for a fix every 1000 ms until the listener stops the client after its first
            // result.
            clientOption.setScanSpan(1000);
            clientOption.setOpenGps(true);

            clientOption.setIsNeedAddress(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setNeedDeviceDirect(false);
            clientOption.setLocationNotify(true);
            clientOption.setIgnoreKillProcess(true);
            // This call with false is the setting in effect, since it replaces the true set
            // earlier.
            clientOption.setIsNeedLocationDescribe(false);
            clientOption.setIsNeedLocationPoiList(true);
            clientOption.SetIgnoreCacheException(false);
        }
        return clientOption;
    }

    class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);
            if (location != null) {
                Logger.log("location:" + location.getLocType() + "---" + location.getLongitude() + "---" + location.getLatitude() + "---" + location.getAddress());
                // Only GPS and network fixes count as success; every other type code goes to the
                // reset branch.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    AppPreferences.getInstance().putString("Latitude", "" + location.getLatitude());
                    AppPreferences.getInstance().putString("Longitude", "" + location.getLongitude());
                    String province = orEmpty(location.getAddress().province);
                    String city = orEmpty(location.getAddress().city);
                    // Joins the parts without separators and drops the city when it equals the
                    // province, e.g. province "Beijing", city "Beijing", district "Haidian" and
                    // empty street parts give "BeijingHaidian".
                    String address = province + (city.equals(province) ? "" : city) + orEmpty(location.getAddress().district) + orEmpty(location.getAddress().street) + orEmpty(location.getAddress().streetNumber);
                    AppPreferences.getInstance().putString("Address", address);
                    AppPreferences.getInstance().putString("City", location.getAddress().city);
                    // Stopping after the first success stores a single fix; the broadcast then
                    // tells receivers that new values are stored.
                    stopLocation();
                    sendLocalSuccessBroadcast();
                } else {
                    stopLocation();
                    AppPreferences.getInstance().reset();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
        
        private void sendLocalSuccessBroadcast() {
            Intent intent = new Intent("localSuccess");
            sendBroadcast(intent);
        }

        /**
         * Turns null address parts into empty strings, so concatenation doesn't insert "null".
         */
        private String orEmpty(String s) {
            return s == null ? "" : s;
        }
    }

    
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
