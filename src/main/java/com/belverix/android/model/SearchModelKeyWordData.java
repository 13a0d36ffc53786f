package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The keyword chosen on the page: the keyword-data cookie and the closeKeyWordsWindow bridge
 * call. KeyType is "Point" (KeyCode "lng;lat"), "RegionCode" or "LandMarkID" (KeyCode the code or
 * id). Gson maps the JSON keys KeyType, KeyCode and HotelID.
 */
public class SearchModelKeyWordData implements Serializable {
    @SerializedName("KeyType")
    private String keyType;
    @SerializedName("KeyCode")
    private String keyCode;
    @SerializedName("HotelID")
    private String hotelId;

    public String getKeyType() {
        return keyType;
    }

    public String getKeyCode() {
        return keyCode;
    }

    public String getHotelId() {
        return hotelId;
    }
}
