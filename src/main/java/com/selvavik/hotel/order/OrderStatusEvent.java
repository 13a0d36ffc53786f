/*
 * Bus event that tells listeners whether an order for a hotel succeeded.
 */
package com.selvavik.hotel.order;

public final class OrderStatusEvent {

    public String hotelId;

    public boolean success;

}
