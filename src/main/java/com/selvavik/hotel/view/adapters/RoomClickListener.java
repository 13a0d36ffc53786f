/*
 * Receives the room behind a tapped, enabled booking button.
 */
package com.selvavik.hotel.view.adapters;

import com.selvavik.hotel.protocol.model.HotelDetailResult;

public interface RoomClickListener {
    /**
     * 房型选中
     */
    void onRoomSelected(HotelDetailResult.Room room);
}
