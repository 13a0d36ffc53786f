package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;
import com.selvavik.hotel.utility.ListUtils;

/**
 * 数据存储缓存
 */
public final class RoomGroupMapper implements BaseColumns {
	/**
	 * Projection with _ID first. rooms holds the serialized group, and the other columns repeat
	 * selected fields.
	 */
	public static String[] projection = {_ID, "hid", "rooms", "rooms_time", "checkin", "checkout"};

	/**
	 * Given a hotel id and RoomGroup, return a Content Values
	 *
	 * @param hid hotel id
	 * @param roomGroup RoomGroup object to translate
	 * @return ContentValues representing given room group
	 */
	public static ContentValues toValues(String hid, RoomGroup roomGroup) {
		ContentValues values = new ContentValues();

		// Returns empty values when the group or its status change time is missing, so nothing is
		// stored without a timestamp.
		if (roomGroup == null || TextUtils.isEmpty(roomGroup.getRoomStatusChangeTime())) {
			return values;
		}

		values.put("rooms", ListUtils.serialize(roomGroup));
		values.put("rooms_time", roomGroup.getRoomStatusChangeTime());
		// Check-in and check-out are stored in their own columns as well as inside the serialized
		// blob.
		values.put("checkin", roomGroup.getCheckIn());
		values.put("checkout", roomGroup.getCheckOut());
		values.put("hid", hid);

		return values;
	}

	/**
	 * Given a cursor pointed at a RoomGroup populated element in the database, builds
	 * a {@link RoomGroup}.
	 *
	 * @param c Cursor to read from.
	 * @return RoomGroup from at the current position in the cursor.
	 */
	public static RoomGroup fromCursor(Cursor c) {
		RoomGroup roomGroup = null;

		// Returns null for a null cursor or when the blob gives no object.
		if (c != null) {
			roomGroup = (RoomGroup) ListUtils.deserialize(c.getBlob(c.getColumnIndex("rooms")));
			if (roomGroup != null) {
				// The time and stay dates from their own columns replace those inside the blob.
				roomGroup.setRoomStatusChangeTime(c.getString(c.getColumnIndex("rooms_time")));
				roomGroup.setCheckIn(c.getString(c.getColumnIndex("checkin")));
				roomGroup.setCheckOut(c.getString(c.getColumnIndex("checkout")));
			}
		}

		return roomGroup;
	}
}
