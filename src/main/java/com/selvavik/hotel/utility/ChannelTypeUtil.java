package com.selvavik.hotel.utility;

import android.text.TextUtils;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /**
     * The hotels that pass the chosen funnel items. Items of one condition type are alternatives
     * (any may match); the types together must all match. Items without a key ("不限") and types
     * with no chosen item do not filter. A null or empty selection returns the hotels as given.
     */
    public static ArrayList<Hotel> filterByFunnels(ArrayList<Hotel> hotels,
            Map<Integer, ArrayList<FunnelForm.FunnelItem>> funnels) {
        if (hotels == null || funnels == null || funnels.isEmpty()) {
            return hotels;
        }
        ArrayList<Hotel> result = new ArrayList<Hotel>(hotels.size());
        for (Hotel hotel : hotels) {
            boolean passes = true;
            for (Map.Entry<Integer, ArrayList<FunnelForm.FunnelItem>> entry : funnels.entrySet()) {
                if (!matchesAny(hotel, entry.getKey(), entry.getValue())) {
                    passes = false;
                    break;
                }
            }
            if (passes) {
                result.add(hotel);
            }
        }
        return result;
    }

    private static boolean matchesAny(Hotel hotel, Integer type, List<FunnelForm.FunnelItem> items) {
        boolean constrained = false;
        if (items != null) {
            for (FunnelForm.FunnelItem item : items) {
                if (item == null || TextUtils.isEmpty(item.getKey())) {
                    continue;
                }
                constrained = true;
                if (matches(hotel, type == null ? item.getType() : type, item)) {
                    return true;
                }
            }
        }
        return !constrained;
    }

    private static boolean matches(Hotel hotel, int type, FunnelForm.FunnelItem item) {
        String key = item.getKey();
        switch (type) {
        case FunnelForm.PRICE: {
            // Keys are "low-high" or "low-" in yuan; the hotel's lowest price must lie within.
            float price;
            try {
                price = Float.parseFloat(hotel.getMinPrice());
            } catch (Exception e) {
                return false;
            }
            String[] range = key.split("-", -1);
            try {
                float low = range[0].length() == 0 ? 0f : Float.parseFloat(range[0]);
                float high = range.length < 2 || range[1].length() == 0 ? Float.MAX_VALUE : Float.parseFloat(range[1]);
                return price >= low && price <= high;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        case FunnelForm.ROOMTYPE:
            return containsToken(hotel.getRt(), key);
        case FunnelForm.SERVICE:
            return containsText(hotel.getSv(), item.getValue()) || containsText(hotel.getSv(), key);
        case FunnelForm.BRAND:
            return TextUtils.equals(hotel.getBrand(), key) || TextUtils.equals(hotel.getBrand(), item.getValue());
        case FunnelForm.CHEAPTYPE:
            return TextUtils.equals(hotel.getPt(), key) || TextUtils.equals(hotel.getPt(), item.getValue())
                    || (!TextUtils.isEmpty(item.getHotelType()) && TextUtils.equals(hotel.getPt(), item.getHotelType()));
        default:
            return containsText(hotel.getName(), item.getValue());
        }
    }

    private static boolean containsToken(String list, String token) {
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        for (String part : list.split(",")) {
            if (part.trim().equals(token)) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsText(String text, String part) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(part)
                && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * The hotels whose name or address holds the keyword (ignoring case); all of them when the
     * keyword is empty.
     */
    public static ArrayList<Hotel> filterByKeyword(String keyword, ArrayList<Hotel> hotels) {
        if (hotels == null || TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return hotels;
        }
        String key = keyword.trim();
        ArrayList<Hotel> result = new ArrayList<Hotel>();
        for (Hotel hotel : hotels) {
            if (containsText(hotel.getName(), key) || containsText(hotel.getAddress(), key)
                    || containsText(hotel.getBrand(), key)) {
                result.add(hotel);
            }
        }
        return result;
    }

    /**
     * The rectangle around all hotels, or null when there are none. The projection is the map's
     * current one; the bounds do not depend on it.
     */
    public static LatLngBounds getBounds(List<Hotel> hotels, Projection projection) {
        return getBoundsWithLocation(hotels, null, projection);
    }

    /**
     * The rectangle around all hotels and the location (when given), or null when there are no
     * hotels.
     */
    public static LatLngBounds getBoundsWithLocation(List<Hotel> hotels, InnLocation location, Projection projection) {
        if (hotels == null || hotels.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Hotel hotel : hotels) {
            builder.include(new LatLng(hotel.getLat(), hotel.getLnt()));
        }
        if (location != null) {
            builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        return builder.build();
    }
}
