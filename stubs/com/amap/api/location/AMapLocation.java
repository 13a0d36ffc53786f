// Stand-in for the AMap location SDK (com.amap.api.location): plain, one fix taken from system properties standin.location.*.
package com.amap.api.location;

/**
 * One location result. Error code 0 is a fix; any other code carries no position.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;
    private final String street;
    private final long time;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String address, String street) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
        this.street = street;
        this.time = System.currentTimeMillis();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Fixed here: 30 for a fix, 0 otherwise, unlike the AMap SDK, which reports each fix's
     * measured accuracy; altitude and the two codes below are fixed too.
     */
    public float getAccuracy() {
        return errorCode == 0 ? 30f : 0f;
    }

    public double getAltitude() {
        return 0d;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public long getTime() {
        return time;
    }

    public String getAdCode() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", latitude=" + latitude + ", longitude=" + longitude
                + ", city=" + city + ", address=" + address + "}";
    }
}
