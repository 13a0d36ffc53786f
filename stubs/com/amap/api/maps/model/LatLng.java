// Stand-in for the AMap map SDK (com.amap.api.maps): plain, no rendering.
package com.amap.api.maps.model;

/** A point in degrees. */
public final class LatLng {
    /**
     * Keeps the degrees exactly as given; equals compares both values exactly, and hashCode
     * combines the two Double hashes to match.
     */
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return other.latitude == latitude && other.longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
