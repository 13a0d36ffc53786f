package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.location.LocationUtils;

/**
 * Looks up the place (city, address) at a coordinate; the result is an InnLocation.
 */
public final class ReverseGeocodeTask extends AsyncDialogTask {
    private final double latitude;
    private final double longitude;

    public ReverseGeocodeTask(Context context, double latitude, double longitude) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected Object fetchData() throws Exception {
        return LocationUtils.reverseGeocode(latitude, longitude);
    }
}
