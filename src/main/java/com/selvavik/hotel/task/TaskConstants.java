/*
 * Declares no members and cannot be subclassed.
 */
package com.selvavik.hotel.task;

public final class TaskConstants {
}
