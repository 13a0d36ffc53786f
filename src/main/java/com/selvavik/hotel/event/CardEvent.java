package com.selvavik.hotel.event;

/**
 * Posted when a member card has been bound from a web page; title names the card's brand.
 */
public class CardEvent {
    public final String title;

    public CardEvent(String title) {
        this.title = title;
    }
}
