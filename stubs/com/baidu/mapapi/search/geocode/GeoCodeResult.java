// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search.geocode): no geocoding service, every query answers "not found".
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
    }

    /** The found position; null when nothing was found. */
    public LatLng getLocation() {
        return location;
    }
}
