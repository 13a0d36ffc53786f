/*
 * Empty marker event that UnbindCallback posts on EventBus after a card is unbound successfully.
 */
package com.selvavik.hotel.view;

public final class UnbindEvent {
}
