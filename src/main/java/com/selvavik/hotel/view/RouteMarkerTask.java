/*
 * Runnable that draws the route map for HotelRouteActivity. It adds a hotel marker with its info
 * window shown, and adds a marker for the user when the location helper has a location. It then
 * moves the camera to the hotel at zoom level 13.
 */
package com.selvavik.hotel.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.MapCameraHelper;
import com.belverix.android.R;

final class RouteMarkerTask implements Runnable {
    final HotelRouteActivity activity;
    
    RouteMarkerTask(HotelRouteActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        AMap aMap = activity.mapView.getMap();
        
        // hotelLocation exists only for moveCamera, which takes an InnLocation instead of the
        // LatLng used for the markers.
        InnLocation hotelLocation = new InnLocation();
        hotelLocation.setLatitude(activity.hotel.getLat());
        hotelLocation.setLongitude(activity.hotel.getLnt());
        
        // 酒店
        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(activity.hotel.getLat(),
                activity.hotel.getLnt())).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.maproute_hotel)));
        marker.setTitle("hotel");
        marker.showInfoWindow();
        
        // 我的位置
        InnLocation location = InnmallApp.getInstance().locationHelper.getLocation();
        // With no known location, only the hotel marker is drawn.
        if (location != null) {
            aMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(),
                    location.getLongitude())).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.maproute_my)));
        }
            
        MapCameraHelper.moveCamera(activity.mapView, hotelLocation, 13f);
    }
    
}
