package com.selvavik.hotel.data;

import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.view.HotelSearchActivity;

/**
 * A search answer together with the option it was searched with, handed to the search screen's
 * result handler.
 */
public final class HotelSearchResult {

    public Hotels hotels;

    public HotelSearchActivity.SearchOption searchOption;

    public HotelSearchResult(Hotels hotels, HotelSearchActivity.SearchOption searchOption) {
        this.hotels = hotels;
        this.searchOption = searchOption;
    }
}
