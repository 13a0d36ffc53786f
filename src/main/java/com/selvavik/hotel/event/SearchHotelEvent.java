package com.selvavik.hotel.event;

/**
 * Asks the main screen to show its search tab.
 */
public class SearchHotelEvent {
}
