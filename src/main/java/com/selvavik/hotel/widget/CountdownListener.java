package com.selvavik.hotel.widget;

/**
 * Outside listener of a CountdownButton; while one is set, a click plays the click sound.
 */
public interface CountdownListener {
}
