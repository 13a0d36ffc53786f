package com.selvavik.hotel.utility;

import android.text.TextUtils;

import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.Hotel;

import java.util.List;

/**
 * Channel and group of a hotel. A hotel id carries its booking channel as a prefix before the
 * first "_" (for example "rj_1001" is channel "rj").
 */
public final class ChannelTypeUtil {

    /**
     * The channel prefix of hid, or "" when hid has none.
     */
    public static String getChannelType(String hid) {
        if (TextUtils.isEmpty(hid)) {
            return "";
        }
        int index = hid.indexOf('_');
        return index > 0 ? hid.substring(0, index) : "";
    }

    /**
     * The hotel's group: its brand, or else the channel of its id.
     */
    public static String getGroupId(Hotel hotel) {
        if (!TextUtils.isEmpty(hotel.getBrand())) {
            return hotel.getBrand();
        }
        return getChannelType(hotel.getHid());
    }

    /**
     * Sets each hotel's distance in metres from (lat, lng).
     */
    public static void computeDistances(List<Hotel> hotels, double lat, double lng) {
        if (hotels == null) {
            return;
        }
        for (Hotel hotel : hotels) {
            hotel.setDistance(LocationUtils.distanceBetween(lat, lng, hotel.getLat(), hotel.getLnt()));
        }
    }

    public static void calculateDistances(List<Hotel> hotels, double lat, double lng) {
        computeDistances(hotels, lat, lng);
    }
}
