// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search.geocode): no geocoding service, every query answers "not found".
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final LatLng location;
    private final AddressComponent addressDetail;

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public String streetNumber;
    }

    ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail) {
        this.location = location;
        this.addressDetail = addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    /** The address parts; null when nothing was found. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
