package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelInfo;
import com.selvavik.hotel.utility.ListUtils;

/**
 * 数据存储缓存
 */
public final class HotelInfoMapper implements BaseColumns {
	/**
	 * Projection with _ID first. hotelinfo holds the serialized object, and infotime holds its
	 * change time.
	 */
	public static String[] projection = {_ID, "hid", "hotelinfo", "infotime"};

	/**
	 * Given a hotel id and HotelInfo, return a Content Values
	 *
	 * @param hid hotel id
	 * @param hotelInfo hotelInfo object to translate
	 * @return ContentValues representing given hotel info
	 */
	public static ContentValues toValues(String hid, HotelInfo hotelInfo) {
		ContentValues values = new ContentValues();

		// Returns empty values when there is no info or no change time, so nothing is written
		// without a timestamp.
		if (hotelInfo == null || TextUtils.isEmpty(hotelInfo.getDetailChangeTime())) {
			return values;
		}

		values.put("hotelinfo", ListUtils.serialize(hotelInfo));
		values.put("infotime", hotelInfo.getDetailChangeTime());
		values.put("hid", hid);

		return values;
	}

	/**
	 * Given a cursor pointed at a HotelInfo populated element in the database, builds
	 * a {@link HotelInfo}.
	 *
	 * @param c Cursor to read from.
	 * @return HotelInfo from at the current position in the cursor.
	 */
	public static HotelInfo fromCursor(Cursor c) {
		HotelInfo hotelInfo = null;

		// Returns null for a null cursor or when the blob gives no object.
		if (c != null) {
			hotelInfo = (HotelInfo) ListUtils.deserialize(c.getBlob(c.getColumnIndex("hotelinfo")));
			if (hotelInfo != null) {
				// The change time from its own column replaces the one carried inside the blob.
				hotelInfo.setDetailChangeTime(c.getString(c.getColumnIndex("infotime")));
			}
		}

		return hotelInfo;
	}
}
