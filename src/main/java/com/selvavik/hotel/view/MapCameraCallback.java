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
	 * @param paramInnMapFragment the param inn map fragment
	 * @param paramAMap the aMap
	 * @param paramInnLocation the location
	 * @param paramArrayList the hotels
	 */
	MapCameraCallback(HotelMapFragment paramInnMapFragment, AMap paramAMap, InnLocation paramInnLocation,
			ArrayList<Hotel> paramArrayList)
	{
		this.fragment = paramInnMapFragment;
		this.map = paramAMap;
		this.location = paramInnLocation;
		this.hotels = paramArrayList;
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
		ArrayList<Hotel> localArrayList = hotels;
		InnLocation localInnLocation = location;
		AMap localAMap = map;
		Projection localProjection = localAMap.getProjection();
		CameraPosition localCameraPosition = localAMap.getCameraPosition();
		// After the bounds fit, the camera recentres on the search location and keeps its tilt and
		// bearing. Nothing happens without a camera position, a projection or a location.
		if ((localCameraPosition != null) && (localProjection != null) && (localInnLocation != null))
		{
			LatLng localLatLng1 = new LatLng(localInnLocation.getLatitude(), localInnLocation.getLongitude());
			LatLngBounds localLatLngBounds1 = localProjection.getVisibleRegion().latLngBounds;
			// The hotel list must be non-empty. Its last entry is the one measured against the
			// search point.
			Hotel localHotel = localArrayList.get(-1 + localArrayList.size());
			LatLng localLatLng2 = new LatLng(localHotel.getLat(), localHotel.getLnt());
			float f1 = AMapUtils.calculateLineDistance(localLatLng2, localLatLng1);
			float f3 = localCameraPosition.zoom;
			// If that hotel is visible but more than 4500 m away, the camera zooms out by 0.5. If
			// it is off-screen and more than 4500 m away, it zooms out by 1.5, so zoom 14 becomes
			// 12.5. Otherwise the zoom is kept.
			if (localLatLngBounds1.contains(localLatLng2))
				if (f1 > 4500.0F)
				{
					float f5 = f3 - 0.5F;
					MapCameraHelper.animateToPosition(
							mapFragment.mapView,
							new CameraPosition(localLatLng1, f5, localCameraPosition.tilt, localCameraPosition.bearing));
				}
				else
				{
					MapCameraHelper.animateToPosition(mapFragment.mapView, new CameraPosition(localLatLng1, f3,
							localCameraPosition.tilt, localCameraPosition.bearing));
				}
			else if (f1 > 4500.0F)
			{
				float f4 = f3 - 1.5F;
				MapCameraHelper.animateToPosition(mapFragment.mapView,
						new CameraPosition(localLatLng1, f4, localCameraPosition.tilt, localCameraPosition.bearing));
			}
			else
			{
				MapCameraHelper.animateToPosition(mapFragment.mapView, new CameraPosition(localLatLng1, f3,
						localCameraPosition.tilt, localCameraPosition.bearing));
			}
		}
	}
}
