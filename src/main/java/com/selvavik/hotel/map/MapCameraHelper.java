package com.selvavik.hotel.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.location.InnLocation;

/**
 * Camera moves on an AMap MapView. Bounds are fitted with a fixed padding so the edge markers
 * stay clear of the screen border.
 */
public final class MapCameraHelper {

    /** Padding in pixels kept around fitted bounds. */
    public static final int BOUNDS_PADDING = 60;

    /** Animation length of camera moves, in ms. */
    public static final long ANIMATION_MS = 400L;

    private MapCameraHelper() {
    }

    /** Moves the camera at once to the location at the zoom level. */
    public static void moveCamera(MapView mapView, InnLocation location, float zoom) {
        if (mapView == null || location == null) {
            return;
        }
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), zoom));
    }

    /** Animates the camera to fit the bounds; the callback (may be null) hears the end. */
    public static void animateToBounds(MapView mapView, LatLngBounds bounds, AMap.CancelableCallback callback) {
        if (mapView == null || bounds == null) {
            return;
        }
        mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING), ANIMATION_MS,
                callback);
    }

    /** Animates the camera to the position. */
    public static void animateToPosition(MapView mapView, CameraPosition position) {
        if (mapView == null || position == null) {
            return;
        }
        mapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(position), ANIMATION_MS, null);
    }
}
