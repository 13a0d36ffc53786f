/*
 * Stores and reads the visited-site history kept in the adwordshistory table, through the shared
 * InnmallDbHelper singleton. Rows are written in two forms. saveLocation writes a bare location
 * row. saveAdwordsItem writes a full hotel entry with tag, icon, hid, type and a formatted
 * timestamp. The readers turn rows back into InnLocation or AdwordsItems objects and parse the
 * stored latitude and longitude text as doubles. getAdwordsItems also prunes rows while it reads,
 * and trimHistory drops one row once more than two are stored. Several methods close the shared
 * database, and the helper reopens it on the next getWritableDatabase or getReadableDatabase call.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AdwordsHistoryDao {
	/**
	 * Inserts one row with address, coordinates and city, then closes the database. No timestamp
	 * is put, so that column takes whatever default the table defines.
	 */
	public static void saveLocation(Context context, InnLocation innlocation) {
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("sitename", innlocation.getAddress());
		contentvalues.put("latitude",
				Double.valueOf(innlocation.getLatitude()));
		contentvalues.put("longitude",
				Double.valueOf(innlocation.getLongitude()));
		contentvalues.put("city", innlocation.getCity());
		sqlitedatabase.insert("adwordshistory", null, contentvalues);
		sqlitedatabase.close();
	}
	
	/**
	 * Wraps the single insert in a transaction, so a failure before setTransactionSuccessful is
	 * logged and rolled back instead of leaving a partial row. The coordinates and city come from
	 * innlocation, not from item.
	 */
	public static void saveAdwordsItem(Context context, AdwordsItems item, InnLocation innlocation ){
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		try {
			sqlitedatabase.beginTransaction();
			ContentValues contentvalues = new ContentValues();
			contentvalues.put(HotelColumns.siteName, item.sitename);
			contentvalues.put(HotelColumns.icon, item.icon);
			contentvalues.put(HotelColumns.hid, item.hid);
			contentvalues.put(HotelColumns.tag, item.tag);
			contentvalues.put(HotelColumns.location, item.location);
			contentvalues.put(HotelColumns.type, Integer.valueOf(item.type));
			contentvalues.put(HotelColumns.latitude,
					Double.valueOf(innlocation.getLatitude()));
			contentvalues.put(HotelColumns.longitude,
					Double.valueOf(innlocation.getLongitude()));
			contentvalues.put(HotelColumns.city, innlocation.getCity());
			// The yyyy-MM-dd HH:mm:ss text puts the largest field first with zero padding, so
			// ordering this column as text in getAdwordsItems gives newest first.
			contentvalues.put(HotelColumns.timeStamp, currentTimestamp());
			sqlitedatabase.insert(InnmallDbHelper.adwordsTable, null,
					contentvalues);
			sqlitedatabase.setTransactionSuccessful();
		} catch (Exception exception) {
			LogUtil.log(exception.toString());
		} finally {
			// Checking inTransaction keeps endTransaction from running when beginTransaction
			// itself threw.
			if (sqlitedatabase.inTransaction())
				sqlitedatabase.endTransaction();
		}
	}

	/**
	 * Reads every history row regardless of city and keeps only address and coordinates. Any
	 * failure turns the whole result into null rather than a partial list, including a row with a
	 * null latitude or longitude that makes Double.parseDouble throw.
	 */
	public static List<InnLocation> getHistoryLocations(Context context) {
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		ArrayList arraylist = new ArrayList();
		try{
			Cursor cursor = sqlitedatabase.rawQuery(
					"select * from adwordshistory", null);
			
			while (cursor.moveToNext()) {
				InnLocation innlocation = new InnLocation();
				String siteName = cursor.getString(cursor
						.getColumnIndex("sitename"));
				String longitude = cursor.getString(cursor
						.getColumnIndex("longitude"));
				String latitude = cursor.getString(cursor
						.getColumnIndex("latitude"));
				innlocation.setAddress(siteName);
				innlocation.setLatitude(Double.parseDouble(latitude));
				innlocation.setLongitude(Double.parseDouble(longitude));
				arraylist.add(innlocation);
			}
			cursor.close();
		}catch(Exception e){
			arraylist = null;
		}finally{
			sqlitedatabase.close();
		}
		
		return arraylist;
	}

	// Once more than 15 items are collected, further entries without a hotel id are deleted instead of returned.
	public static ArrayList<AdwordsItems> getAdwordsItems(Context context,
			String cinyName) {
		// Rows for the city come newest first, so the entries kept are the most recent. Example:
		// take 20 matching rows where only the first three carry a hid. Rows 1 to 16 are returned
		// and rows 17 to 20 are deleted, while any later row with a hid would still be added.
		SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
		ArrayList<AdwordsItems> adwordsitemslist = new ArrayList<AdwordsItems>();
		try {
			Cursor cursor = db.rawQuery(
					ListUtils.concat("SELECT * FROM ",
							InnmallDbHelper.adwordsTable, " WHERE ",
							HotelColumns.city, " = ?", " ORDER BY " + HotelColumns.timeStamp + " DESC"), new String[] { cinyName });
			while (cursor.moveToNext()) {
				AdwordsItems adwordsItems = new AdwordsItems();
				InnLocation innlocation = new InnLocation();
				String siteName = cursor.getString(cursor
						.getColumnIndex("sitename"));
				String longitude = cursor.getString(cursor
						.getColumnIndex("longitude"));
				String latitude = cursor.getString(cursor
						.getColumnIndex("latitude"));
				String tag = cursor.getString(cursor
						.getColumnIndex("tag"));
				String icon = cursor.getString(cursor
						.getColumnIndex("icon"));
				String hid = cursor.getString(cursor
						.getColumnIndex("hid"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				innlocation.setAddress(siteName);
				innlocation.setLatitude(Double.parseDouble(latitude));
				innlocation.setLongitude(Double.parseDouble(longitude));
				innlocation.setCity(cinyName);
				adwordsItems.hid = hid;
				adwordsItems.tag = tag;
				adwordsItems.icon = icon;
				adwordsItems.type = type;
				adwordsItems.sitename = siteName;
				adwordsItems.innLocation = innlocation;
				// The delete matches on site name and city, so it removes every stored row with
				// that site name in this city, not only the current one.
				if (ListUtils.size(adwordsitemslist)>15 
						&& TextUtils.isEmpty(adwordsItems.hid)) {
					SQLiteDatabase mdb = InnmallDbHelper.getInstance(context)
							.getWritableDatabase();
					try {
						mdb.beginTransaction();
						String where = HotelColumns.siteName + "=? and " + HotelColumns.city + "=?";
						mdb.delete(InnmallDbHelper.adwordsTable, where,
								new String[] { adwordsItems.sitename, cinyName });
						mdb.setTransactionSuccessful();
					} catch (Exception exception) {
						LogUtil.log(exception.toString());
					} finally {
						if (mdb.inTransaction())
							mdb.endTransaction();
					}
				} else {
					adwordsitemslist.add(adwordsItems);
				}
			}
			cursor.close();
		} catch (Exception e) {
			// A failure such as an unparsable coordinate returns null, so callers must check for
			// it.
			adwordsitemslist = null;
		}
		return adwordsitemslist;
	}
	
	/**
	 * Returns true when a history row in any city has this site name. A null name or a query error
	 * gives false, and the error is logged.
	 */
	public static boolean isSiteSaved(Context context, String sitename){
		boolean res = false;
		if(sitename != null){
			try {

				SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
						.getReadableDatabase();
				Cursor cursor = sqlitedatabase.rawQuery(
						"select  * from adwordshistory where sitename = ?",
						new String[] { sitename });
				if (cursor.moveToNext()) {
					res = true;
					cursor.close();
				}else{
					cursor.close();
					sqlitedatabase.close();
				}
			} catch (Exception e) {
				LogUtil.error("filedIsExist", String.valueOf(e));
			}
		}
		return res;
	}
	
	/**
	 * Same check as isSiteSaved but restricted to one city, with both values passed as bind
	 * arguments.
	 */
	public static boolean isSiteSavedInCity(Context context, String sitename, String city){
		boolean res = false;
		if(sitename != null){
			try {

				SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
						.getReadableDatabase();
				Cursor cursor = sqlitedatabase.rawQuery(
						ListUtils.concat("select * from ",
								InnmallDbHelper.adwordsTable, " where ",
								HotelColumns.siteName, " = ? and ", HotelColumns.city, " = ?"), new String[] { sitename, city });
				if (cursor.moveToNext()) {
					res = true;
					cursor.close();
				}else{
					cursor.close();
					sqlitedatabase.close();
				}
			} catch (Exception e) {
				LogUtil.error("filedIsExist", String.valueOf(e));
			}
		}
		return res;
	}
	
	// Deletes the first stored history entry once more than two are kept.
	public static void trimHistory(Context context) {
		if(getHistoryLocations(context).size() > 2){
			SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
					.getWritableDatabase();
			// Collects every _id in the order the query returns them and uses only the first, so
			// the whole table is scanned to delete one row.
			Cursor cursor = sqlitedatabase.rawQuery(
		   			 "select _id from adwordshistory ",
		   			 null);
		    List<Integer> recentTimeStamps = new ArrayList<Integer>();
		    while (cursor.moveToNext())
		    {
		      int index = cursor.getColumnIndex("_id");
		      recentTimeStamps.add(Integer.valueOf(cursor.getInt(index)));
		    }
			String sql = "delete from adwordshistory where _id = " + (recentTimeStamps.get(0)).toString();
			
			sqlitedatabase.execSQL(sql);
			sqlitedatabase.close();
			cursor.close();
		}
	}

	/**
	 * Formats the current device time in the default time zone to the second. The same shape is
	 * written into every row saved by saveAdwordsItem.
	 */
	public static String currentTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return dateFormat.format(new Date());
	}

}
