/*
 * Runs after the map camera finishes moving to the hotels' bounds, and animates the map back to
 * centre on the search location, keeping the current tilt and bearing. It measures the
 * straight-line distance from the search point to the last hotel in the list and checks whether
 * that hotel lies in the visible region. Those two facts decide whether the zoom stays the same or
 * drops by 0.5 or 1.5, which widens the view. onCancel does nothing, so a cancelled animation
 * leaves the camera wherever it stopped.
 */
package com.selvavik.hotel.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.map.MapCameraHelper;
import com.selvavik.hotel.model.Hotel;

import java.util.ArrayList;

/** The Class MapCameraCallback.
 * 
 *
 */
final class MapCameraCallback implements AMap.CancelableCallback
{

	/** The map. */
	AMap map;

	/** The mapFragment. */
	final HotelMapFragment fragment;

	/** The location. */
	InnLocation location;

	/** The hotels. */
	ArrayList<Hotel> hotels;

	/**
	 * Instantiates a new map camera callback.
	 *
	 * @param mapFragment the param inn map fragment
	 * @param aMap the aMap
	 * @param searchLocation the location
	 * @param hotelList the hotels
	 */
	MapCameraCallback(HotelMapFragment mapFragment, AMap aMap, InnLocation searchLocation,
			ArrayList<Hotel> hotelList)
	{
		this.fragment = mapFragment;
		this.map = aMap;
		this.location = searchLocation;
		this.hotels = hotelList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.amap.api.maps.AMap.CancelableCallback#onCancel()
	 */
	@Override
	public final void onCancel()
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.amap.api.maps.AMap.CancelableCallback#onFinish()
	 */
	@Override
	public final void onFinish()
	{
		HotelMapFragment mapFragment = fragment;
		ArrayList<Hotel> hotelList = hotels;
		InnLocation searchLocation = location;
		AMap aMap = map;
		Projection projection = aMap.getProjection();
		CameraPosition cameraPosition = aMap.getCameraPosition();
		// Nothing happens until the map has both a camera position and a projection, and only when
		// a search location was given.
		if ((cameraPosition != null) && (projection != null) && (searchLocation != null))
		{
			LatLng searchPoint = new LatLng(searchLocation.getLatitude(), searchLocation.getLongitude());
			LatLngBounds visibleBounds = projection.getVisibleRegion().latLngBounds;
			// Only the last hotel of the list is measured.
			Hotel lastHotel = hotelList.get(-1 + hotelList.size());
			LatLng hotelPoint = new LatLng(lastHotel.getLat(), lastHotel.getLnt());
			float f1 = AMapUtils.calculateLineDistance(hotelPoint, searchPoint);
			float f3 = cameraPosition.zoom;
			// Visible and within 4500 keeps the zoom; visible and farther lowers it by 0.5; off
			// screen and farther lowers it by 1.5; off screen and within 4500 keeps it. At zoom
			// 14, a hotel 6000 away gives 13.5 when visible and 12.5 when not.
			if (visibleBounds.contains(hotelPoint))
				if (f1 > 4500.0F)
				{
					float f5 = f3 - 0.5F;
					MapCameraHelper.animateToPosition(
							mapFragment.mapView,
							new CameraPosition(searchPoint, f5, cameraPosition.tilt, cameraPosition.bearing));
				}
				else
				{
					MapCameraHelper.animateToPosition(mapFragment.mapView, new CameraPosition(searchPoint, f3,
							cameraPosition.tilt, cameraPosition.bearing));
				}
			else if (f1 > 4500.0F)
			{
				float f4 = f3 - 1.5F;
				MapCameraHelper.animateToPosition(mapFragment.mapView,
						new CameraPosition(searchPoint, f4, cameraPosition.tilt, cameraPosition.bearing));
			}
			else
			{
				MapCameraHelper.animateToPosition(mapFragment.mapView, new CameraPosition(searchPoint, f3,
						cameraPosition.tilt, cameraPosition.bearing));
			}
		}
	}
}
