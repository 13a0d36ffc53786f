/*
 * Opens the app's single SQLite file through one shared SQLiteOpenHelper and defines its city and
 * adwordshistory tables; CityDbUtils and AdwordsHistoryDao reach it through getInstance. Schema
 * version 2 is passed to the superclass, which calls onCreate for a new file and onUpgrade when an
 * older version is found.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

public final class InnmallDbHelper extends SQLiteOpenHelper {

	private static String dbName = "innmallCity.db";
	public static String cityTable = "city";
	public static String adwordsTable = "adwordshistory";
	private static InnmallDbHelper instance;

	/**
	 * Lazily creates the helper with the first Context passed in and returns that same instance
	 * afterward, so later contexts are ignored.
	 */
	public static InnmallDbHelper getInstance(Context context) {
		if (instance == null)
			instance = new InnmallDbHelper(context, dbName);
		return instance;
	}

	private InnmallDbHelper(Context context, String name) {
		super(context, name, null, 2);
		// reference to the hotfix Hack class
		Class<Hack> hackClass = Hack.class;
	}

	private static void createCityTable(SQLiteDatabase db) {
		db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", cityTable, " (",
				"_id", " INTEGER PRIMARY KEY AUTOINCREMENT,",
				CityColumns.cityName, " TEXT,", CityColumns.cityNamePY,
				" TEXT,", CityColumns.pySample, " TEXT,", CityColumns.latitude,
				" TEXT,", CityColumns.longitude, " TEXT,",
				CityColumns.provCapital, " INTEGER,", CityColumns.header,
				" TEXT", " )"));
	}

	/**
	 * Rows inserted without a timestamp get SQLite's CURRENT_TIMESTAMP, which is UTC text in the
	 * same yyyy-MM-dd HH:mm:ss shape that AdwordsHistoryDao.currentTimestamp writes in local time.
	 */
	private static void createHistoryTable(SQLiteDatabase db) {
		db.execSQL(ListUtils.concat("CREATE TABLE IF NOT EXISTS ", adwordsTable,
				" (", "_id", " INTEGER PRIMARY KEY AUTOINCREMENT,",
				HotelColumns.siteName, " TEXT,", HotelColumns.city, " TEXT,",
				HotelColumns.hid, " TEXT,", HotelColumns.icon, " TEXT,",
				HotelColumns.tag, " TEXT,", HotelColumns.type, " TEXT,",
				HotelColumns.latitude, " TEXT,", HotelColumns.longitude,
				" TEXT,", HotelColumns.location, " TEXT,",
				HotelColumns.timeStamp,
				" DATETIME DEFAULT CURRENT_TIMESTAMP", " )"));
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		createCityTable(db);
		createHistoryTable(db);
	}

	/**
	 * An upgrade drops both tables and recreates them empty, discarding all stored cities and
	 * history. The lower-version branch only reruns onCreate, whose IF NOT EXISTS keeps existing
	 * tables and rows.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion == newVersion)
			return;
		if (oldVersion > newVersion)
			onCreate(db);
		else {
			try {
				db.execSQL((new StringBuilder()).append("DROP TABLE IF EXISTS ")
						.append(cityTable).toString());

				db.execSQL((new StringBuilder()).append("DROP TABLE IF EXISTS ")
						.append(adwordsTable).toString());

				createCityTable(db);
				createHistoryTable(db);
			} catch (Exception exception) {
				LogUtil.log(exception.toString());
			}
		}
	}

}
