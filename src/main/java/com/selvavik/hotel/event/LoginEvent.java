package com.selvavik.hotel.event;

/**
 * Posted when the signed-in user's account data changed (for example the wallet balance after a
 * top-up), so screens showing it load again.
 */
public class LoginEvent {
}
