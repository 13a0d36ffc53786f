package com.selvavik.hotel.event;

/** Posted on the EventBus after a hotel comment has been committed. */
public final class CommentCommittedEvent {
}
