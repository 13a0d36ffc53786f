// Stand-in for the Baidu map SDK (com.baidu.mapapi): plain, no rendering or map service.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A new centre and/or zoom level for BaiduMap.setMapStatus. */
public class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
