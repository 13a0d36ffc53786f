/*
 * Empty package-private interface with no members and no behaviour of its own.
 */
package com.selvavik.hotel.widget;

interface Tag {
}
