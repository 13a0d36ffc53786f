package com.belverix.android.model;

import java.io.Serializable;

/**
 * A position sent to the page as Gson JSON (getLocation, refreshHotelList) and passed between
 * screens in a Bundle. Baidu (bd09ll) coordinates.
 */
public class LatLng implements Serializable {
    private double longitude;
    private double latitude;
    private String address;
    private String city;

    public LatLng(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LatLng(double longitude, double latitude, String address, String city) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
