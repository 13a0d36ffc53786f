// Stand-in for the AMap map SDK (com.amap.api.maps): plain, no rendering.
package com.amap.api.maps;

import com.amap.api.maps.model.VisibleRegion;

/** Map-to-screen conversion of the map's current camera. */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(map.visibleBounds());
    }
}
