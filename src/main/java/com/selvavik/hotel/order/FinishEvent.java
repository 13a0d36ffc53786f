package com.selvavik.hotel.order;

/**
 * Posted by OrderBaseActivity.postFinishEvent: every open order screen finishes.
 */
public class FinishEvent {
}
