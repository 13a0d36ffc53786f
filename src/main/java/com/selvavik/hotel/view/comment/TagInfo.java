/*
 * Mutable record of one tag's bounds, kind, name and state; new instances start unselected with
 * state 101.
 */
package com.selvavik.hotel.view.comment;

import android.graphics.Rect;

public final class TagInfo {
    public Rect bounds;
    public String tagKind;
    public String tagName;
    public int state;
    public boolean selected;

    public TagInfo() {
        this.selected = false;
        this.state = 101;
    }
}
