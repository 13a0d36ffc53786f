package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The position chosen on the page: the location-data cookie. Gson maps the JSON keys Latitude and
 * Longitude.
 */
public class SearchModelLocationData {
    @SerializedName("Latitude")
    private double latitude;
    @SerializedName("Longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
