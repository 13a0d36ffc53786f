/*
 * Caches the views of one room row, including the container for its rebuilt favorable rows and its
 * line of extra labels, plus its adapter.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.widget.LineBreakLayout;

final class RoomViewHolder {
    TextView roomName;
    TextView roomType;
    TextView price;
    TextView orderButton;
    ViewGroup favorableContainer;
    View favorableSeparator;

    LineBreakLayout extraLine;
    final RoomListAdapter adapter;
    RoomViewHolder(RoomListAdapter roomListAdapter) {
        adapter = roomListAdapter;
    }
}
