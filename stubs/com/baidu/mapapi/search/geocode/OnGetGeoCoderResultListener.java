// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search.geocode): no geocoding service, every query answers "not found".
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
