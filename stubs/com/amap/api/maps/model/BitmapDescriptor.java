// Stand-in for the AMap map SDK (com.amap.api.maps): plain, no rendering.
package com.amap.api.maps.model;

/** A marker image: a drawable resource id, or 0 for the default pin. */
public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
