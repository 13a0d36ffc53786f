package com.selvavik.hotel.task;

/**
 * Posted on EventBus when PullTaskManager's pulled counts changed.
 */
public class PullResultEvent {
}
