/*
 * Caches two serialized StarHotelCrop lists per brand type in one starhotelCrop row, the bound
 * list in column binded and the other in unbind. loadCropList reads that row back and deserializes
 * both blobs. The two save methods share upsertCropList, which counts rows for the brand type and
 * then either updates the one column or inserts a new row. Every method reaches the database
 * through the HotelCache singleton's dbHelper.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.StarHotelCropList.StarHotelCrop;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;

/**
 * 星级酒店绑定
 * 数据存储缓存
 */
public final class StarHotelDBUtils {

	/**
	 * 将数据库以list形式返回绑定的星会卡
	 * @param brandType
	 * @return
	 */
	public static StarHotelCropList loadCropList(String brandType) {
		Cursor cursor = null;
		HotelCache hotelCache = HotelCache.getInstance(InnmallApp.getInstance());
		try {
			String where = "brandType = ?";
			String[] whereArgs = {String.valueOf(brandType)};
			cursor = hotelCache.dbHelper.getReadableDatabase().query("starhotelCrop", BrandTypeColumns.projection, where, whereArgs, null, null, null);

			// No row for this brand type gives null rather than an empty list object; only the
			// first matching row is read.
			if (!cursor.moveToFirst()) {
				return null;
			}
			StarHotelCropList starHotelCropList = new StarHotelCropList();
			starHotelCropList.brand_type = cursor.getString(cursor.getColumnIndex("brandType"));
			// Each save call writes just its own column, so after a single save the other column
			// has never been written.
			starHotelCropList.binding = (ArrayList) ListUtils.deserialize(cursor.getBlob(cursor.getColumnIndex("binded")));
			starHotelCropList.canbinding = (ArrayList) ListUtils.deserialize(cursor.getBlob(cursor.getColumnIndex("unbind")));
			return starHotelCropList;
		} finally {
			// Runs on every path, including the early null return, so the cursor never stays open.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public static boolean saveBindedList(String brandType,ArrayList<StarHotelCrop> bindingList) {
		return upsertCropList(brandType, "binded", bindingList);
	}
	
	public static boolean saveUnbindList(String brandType,ArrayList<StarHotelCrop> canbindingList) {
		return upsertCropList(brandType, "unbind", canbindingList);
	}
	
	/**
	 * 更新或者插入CropList
	 * @param brandType
	 * @param colmnts
	 * @param list
	 * @return
	 */
	private static boolean upsertCropList(String brandType,String colmnts,ArrayList<StarHotelCrop> list) {
		
		HotelCache hotelCache = HotelCache.getInstance(InnmallApp.getInstance());
		try {
			// Counting first decides between update and insert; the count and the write are
			// separate statements, not one transaction.
			SQLiteStatement statement = hotelCache.dbHelper.getReadableDatabase().compileStatement("select count(*) from starhotelCrop where brandType = ?");
			int count;
			try {
				statement.bindString(1, String.valueOf(brandType));
				count = (int) statement.simpleQueryForLong();
			} finally {
				statement.close();
			}

			if (count > 0) {
				return updateCropList(brandType, colmnts, list);
			}
			// The new row holds only this call's column plus brandType; the other list stays unset
			// until its own save runs.
			hotelCache.dbHelper.getWritableDatabase().insert("starhotelCrop", "brandType", buildCropValues(brandType, colmnts, list));
		} catch (Exception e) {
			LogUtil.error("StarHotelDBUtils", e.toString());
		}
		// Errors are only logged, and true comes back whether or not the write succeeded;
		// updateCropList behaves the same way.
		return true;
	}
	
	/**
	 * 更新CropList
	 * @param brandType
	 * @param colmnts
	 * @param list
	 * @return
	 */
	private static boolean updateCropList(String brandType,String colmnts,ArrayList<StarHotelCrop> list) {
		HotelCache hotelCache = HotelCache.getInstance(InnmallApp.getInstance());
		try {
			String where = "brandType = ?";
			String[] whereArgs = {String.valueOf(brandType)};
			hotelCache.dbHelper.getWritableDatabase().update("starhotelCrop", buildCropValues(brandType, colmnts, list), where, whereArgs);
		} catch (Exception e) {
			LogUtil.error("StarHotelDBUtils", e.toString());
		}
		return true;
	}
	
	/**
	 * Puts the serialized list under the given column name and brandType; on update brandType is
	 * rewritten with the value it already matched.
	 */
	private static ContentValues buildCropValues(String brandType,String colmnts,ArrayList<StarHotelCrop> list) {
		ContentValues values = new ContentValues();
		values.put(colmnts,ListUtils.serialize(list));
		values.put("brandType", brandType);
		return values;
	}
}
