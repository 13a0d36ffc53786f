// Stand-in for the AMap map SDK (com.amap.api.maps): plain, no rendering.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a MapView. It keeps the camera and the markers and answers questions about them;
 * nothing is drawn. Camera animations finish at once.
 */
public final class AMap {

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;

    private final MapView view;
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.9087, 116.3975), 10f);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns every marker added since the last clear, wherever it lies, while the AMap SDK
     * returns only the markers within the visible map area.
     */
    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        camera = resolve(update);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250L, callback);
    }

    /**
     * durationMs is ignored and onFinish runs before this returns, so onCancel never comes. The
     * AMap SDK moves the camera over the duration and calls back when the animation ends or is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = resolve(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** Acts as a tap on the marker (tests and the plain view use it); true when a listener took it. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Acts as a tap on the map at the point. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Acts as a long press on the map at the point. */
    public void performMapLongClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    private int widthPx() {
        return view.getWidth() > 0 ? view.getWidth() : 480;
    }

    private int heightPx() {
        return view.getHeight() > 0 ? view.getHeight() : 800;
    }

    /** Degrees of longitude per pixel at a zoom level (256-pixel tiles). */
    private static double degreesPerPixel(float zoom) {
        return 360d / (256d * Math.pow(2d, zoom));
    }

    LatLngBounds visibleBounds() {
        double d = degreesPerPixel(camera.zoom);
        double halfLng = d * widthPx() / 2d;
        double halfLat = d * heightPx() / 2d;
        LatLng c = camera.target;
        return new LatLngBounds(new LatLng(c.latitude - halfLat, c.longitude - halfLng),
                new LatLng(c.latitude + halfLat, c.longitude + halfLng));
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) {
            float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.position.zoom));
            return new CameraPosition(update.position.target, zoom, update.position.tilt, update.position.bearing);
        }
        LatLngBounds b = update.bounds;
        LatLng centre = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2d,
                (b.southwest.longitude + b.northeast.longitude) / 2d);
        double w = Math.max(1, widthPx() - 2 * update.padding);
        double h = Math.max(1, heightPx() - 2 * update.padding);
        double lngSpan = Math.max(1e-6, b.northeast.longitude - b.southwest.longitude);
        double latSpan = Math.max(1e-6, b.northeast.latitude - b.southwest.latitude);
        double zoomLng = Math.log(360d * w / (256d * lngSpan)) / Math.log(2d);
        double zoomLat = Math.log(360d * h / (256d * latSpan)) / Math.log(2d);
        float zoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomLng, zoomLat)));
        return new CameraPosition(centre, zoom, camera.tilt, camera.bearing);
    }
}
