/*
 * Fits the map camera around the fragment's hotels, then shows a short hint toast. With a search
 * location, the bounds include that location. For a place-type location, the animation ends in a
 * MapCameraCallback that re-centres on it; other locations pass the fragment itself as the
 * callback. Without a search location, the bounds cover the hotels alone.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.map.MapCameraHelper;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.widget.ToastUtil;

/** The Class MapRefreshRunnable.
 * 
 *
 */
final class MapRefreshRunnable implements Runnable
{

	/** The mapFragment. */
	final HotelMapFragment fragment;

	/**
	 * Instantiates a new map refresh runnable.
	 *
	 * @param mapFragment
	 *            the param inn map fragment
	 */
	MapRefreshRunnable(HotelMapFragment mapFragment)
	{
		this.fragment = mapFragment;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// Auto zoom is skipped when there are no hotels or skipAutoZoom is set, and a null bounds
		// result also leaves the camera where it is. The toast below shows in every case.
		if ((fragment.hotels != null) && (!fragment.skipAutoZoom))
		{
			if (fragment.searchLocation != null)
			{
				if (fragment.searchLocation.getType() == InnLocation.type_place)
				{
					LatLngBounds bounds = ChannelTypeUtil.getBoundsWithLocation(fragment.hotels,
							fragment.searchLocation, fragment.mapView.getMap().getProjection());
					if (bounds != null)
						MapCameraHelper.animateToBounds(
								fragment.mapView,
								bounds,
								new MapCameraCallback(fragment, fragment.mapView.getMap(), fragment.searchLocation,
										fragment.hotels));
				}
				else
				{
					LatLngBounds bounds = ChannelTypeUtil.getBoundsWithLocation(fragment.hotels,
							fragment.searchLocation, fragment.mapView.getMap().getProjection());
					if (bounds != null)
						MapCameraHelper.animateToBounds(fragment.mapView, bounds, fragment);
				}
			}
			else
			{
				LatLngBounds bounds = ChannelTypeUtil.getBounds(fragment.hotels, fragment.mapView.getMap()
						.getProjection());
				if (bounds != null)
					MapCameraHelper.animateToBounds(fragment.mapView, bounds, fragment);
			}
		}
		// The hint toast is shown for the 1000 passed to showToastWithDuration.
		ToastUtil.showToastWithDuration(this.fragment.getActivity(), "长按可选择目的地", 1000).show();
	}
}
