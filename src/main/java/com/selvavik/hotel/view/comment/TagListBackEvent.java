package com.selvavik.hotel.view.comment;

/** Posted on the EventBus when the tag picker opened in mode 1 is left with back. */
public final class TagListBackEvent {
}
