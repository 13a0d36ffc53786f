package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The hotel the page sends with goToMapView, read by Gson from the short JSON keys name,
 * longitude and latitude (the same short style as UserInfo). Serializable so it can go into the
 * MapActivity intent.
 */
public class HotelInfoOnMap implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;

    public String getName() {
        return name;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
