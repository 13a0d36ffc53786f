package com.selvavik.hotel.event;

/**
 * Posted on the EventBus after the keyword-search history was cleared; the search screen rebuilds
 * its tabs without the history tab.
 */
public class HistoryClearedEvent {
}
