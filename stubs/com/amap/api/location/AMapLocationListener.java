// Stand-in for the AMap location SDK (com.amap.api.location): plain, one fix taken from system properties standin.location.*.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
