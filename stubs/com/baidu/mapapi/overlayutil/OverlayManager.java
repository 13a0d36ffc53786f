// Stand-in for the Baidu map overlay helper (com.baidu.mapapi.overlayutil): adds a group of overlays to a map.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * addToMap first removes this manager's earlier overlays, so repeated calls never stack copies.
 * zoomToSpan moves only the centre, to the mean of its marker positions, and keeps the zoom:
 * markers at (30,120) and (32,122) give (31,121). With no markers it does nothing.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    protected final BaiduMap baiduMap;
    private final List<Overlay> overlays = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    /** Replaces this manager's overlays with the current getOverlayOptions(). */
    public final void addToMap() {
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                overlays.add(baiduMap.addOverlay(option));
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /** Centres the map on the middle of this manager's markers. */
    public void zoomToSpan() {
        double latitude = 0;
        double longitude = 0;
        int count = 0;
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                latitude += ((Marker) overlay).getPosition().latitude;
                longitude += ((Marker) overlay).getPosition().longitude;
                count++;
            }
        }
        if (count > 0) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude / count, longitude / count)));
        }
    }
}
