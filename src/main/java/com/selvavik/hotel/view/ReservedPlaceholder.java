/*
 * Empty final class with no members; it holds no state and runs no code.
 */
package com.selvavik.hotel.view;

public final class ReservedPlaceholder {
}
