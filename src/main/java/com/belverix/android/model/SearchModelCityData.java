package com.belverix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The city chosen on the page: the city-data cookie and the closeCityWindow bridge call. Gson
 * maps the JSON keys CityName and CityCode, the same style as SearchModelDateData.
 */
public class SearchModelCityData implements Serializable {
    @SerializedName("CityName")
    private String cityName;
    @SerializedName("CityCode")
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
