package com.selvavik.hotel.event;

/**
 * Posted when an order's status changed (for example it was cancelled), so that views showing it
 * refresh.
 */
public class OrderStatusEvent {
    public final String orderId;

    public OrderStatusEvent(String orderId) {
        this.orderId = orderId;
    }
}
