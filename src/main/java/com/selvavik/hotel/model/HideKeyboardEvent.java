/*
 * Has no fields or methods, so an instance carries meaning only through its type.
 */
package com.selvavik.hotel.model;

public final class HideKeyboardEvent {
}
