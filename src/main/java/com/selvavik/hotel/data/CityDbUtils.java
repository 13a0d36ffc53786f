/*
 * Reads and writes the city table behind the city picker. Each row has a name, full pinyin, a
 * short pinyin form, coordinates as text, a provincial-capital flag and a header naming its group.
 * replaceCities loads a whole list, insertCity adds one row, and the readers fill SearchCity
 * objects through readCity. Rows under the recently-visited header form a small history that
 * trimRecentCities keeps short, and the name and pinyin searches skip rows under the 热点城市 header.
 * SearchCity compares by city name only, and the searches rely on that to drop duplicates through
 * a HashSet.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CityDbUtils {

	// Deletes the first stored recently visited city once more than two are kept.
	public static void trimRecentCities(Context context) {
		if (getRecentCities(context).size() > 2) {
			SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(
					context).getWritableDatabase();
			// Only the first _id the query returns is deleted, so each call removes at most one
			// row. Unlike trimHistory, the database is left open.
			Cursor cursor = sqlitedatabase
					.rawQuery(
							"select _id from city where cityName is not null and header = ?",
							new String[] { "最近访问的城市" });
			List recentTimeStamps = new ArrayList();
			while (cursor.moveToNext()) {
				int index = cursor.getColumnIndex("_id");
				recentTimeStamps.add(Integer.valueOf(cursor.getInt(index)));
			}
			sqlitedatabase.execSQL((new StringBuilder("delete from city where _id = "))
					.append(((Integer) recentTimeStamps.get(0)).toString())
					.toString());
			cursor.close();
		}
	}

	/**
	 * Adds one row with no transaction and no duplicate check, so inserting a city that is already
	 * present stores it twice.
	 */
	public static void insertCity(Context context, City city) {
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("cityName", city.cityName);
		contentvalues.put("cityNamePY", city.pinyin);
		contentvalues.put("PY_Sample", city.PY_Sample);
		contentvalues.put("latitude", city.latitude);
		contentvalues.put("longitude", city.longitude);
		contentvalues.put("isProvCapital",
				Integer.valueOf(city.isProvCapital));
		contentvalues.put("header", city.header);
		sqlitedatabase.insert("city", null, contentvalues);
	}

	/**
	 * Returns an empty list when there are no recent cities, but null instead of a list when the
	 * query fails.
	 */
	public static List<City> getRecentCities(Context context) {
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		List<City> list = null;
		try {
			Cursor cursor = sqlitedatabase
					.rawQuery(
							"select * from city where cityName is not null and header = ?",
							new String[] { "最近访问的城市" });
			list = new ArrayList();
			while (cursor.moveToNext()) {
				SearchCity searchcity = new SearchCity();
				readCity(cursor, searchcity);
				list.add(searchcity);
			}

			cursor.close();
		} catch (Exception exception) {
			list = null;
		}
		return list;
	}

	/**
	 * Prefix match on the city name: s = "nan" is bound as "nan%", so a % or _ inside s also acts
	 * as a wildcard. The HashSet keeps the first entry per name, so a city listed under several
	 * headers appears once. The returned order follows the set, not the table.
	 */
	public static List<City> searchCitiesByName(Context context, String s) {
		Cursor cursor = InnmallDbHelper.getInstance(context)
				.getReadableDatabase()
				.rawQuery("select * from city where cityName like ? ",
						new String[] { (new StringBuilder()).append(s)
								.append("%").toString() });
		Set set = new HashSet();
		do {
			if (!cursor.moveToNext())
				break;
			SearchCity searchcity = new SearchCity();
			readCity(cursor, searchcity);
			if (!"热点城市".equals(((City) (searchcity)).header))
				set.add(searchcity);
		} while (true);
		cursor.close();
		return new ArrayList(set);
	}

	/**
	 * Matches the same prefix against both the full pinyin and the short form. A city that matches
	 * both columns, or sits under several headers, still appears once because of the HashSet.
	 */
	public static List<City> searchCitiesByPinyin(Context context, String s) {
		Cursor cursor2 = InnmallDbHelper
				.getInstance(context)
				.getReadableDatabase()
				.rawQuery(
						"select * from city where cityNamePY like ? or PY_Sample like ?",
						new String[] { (new StringBuilder()).append(s)
								.append("%").toString(),
								(new StringBuilder()).append(s).append("%")
										.toString() });
		Set set = new HashSet();
		do {
			if (!cursor2.moveToNext())
				break;
			SearchCity searchcity = new SearchCity();
			readCity(cursor2, searchcity);
			if (!"热点城市".equals(((City) (searchcity)).header))
				set.add(searchcity);
		} while (true);
		cursor2.close();
		return new ArrayList(set);
	}

	/**
	 * Returns a SearchCity with every field unset when no row matches, and null only when the
	 * query throws. When a row matches, its values are kept whatever its header, since both
	 * branches read the same cursor position.
	 */
	public static City findCityByName(Context context, String s) {
		SearchCity searchcity;
		try {
			Cursor cursor = InnmallDbHelper
					.getInstance(context)
					.getReadableDatabase()
					.rawQuery("select * from city where cityName = ?",
							new String[] { s });
			searchcity = new SearchCity();
			if (cursor.moveToNext()) {
				readCity(cursor, searchcity);
				if (!"热点城市".equals(((City) (searchcity)).header))
					readCity(cursor, searchcity);
			}
			cursor.close();
		} catch (Exception exception) {
			searchcity = null;
		}
		return searchcity;
	}

	/**
	 * synchronized on the class, so two imports cannot interleave their deletes and inserts.
	 */
	public static synchronized void replaceCities(Context context,
			List<City> list) {
		if (tableHasRows(context, "city")) {
			SQLiteDatabase sqlitedatabase2 = InnmallDbHelper.getInstance(
					context).getWritableDatabase();
			// This delete runs outside the transaction below and is already committed. If an
			// insert later fails, the rollback leaves the table empty.
			sqlitedatabase2.delete("city", null, null);
		}
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getWritableDatabase();
		sqlitedatabase.beginTransaction();
		try {
			// One ContentValues is reused for every city. Each put overwrites the same seven keys,
			// so no value carries over from one row to the next.
			ContentValues contentvalues = new ContentValues();
			for (int i = 0; i < list.size(); i++) {
				City city = list.get(i);
				contentvalues.put("cityName", city.cityName);
				contentvalues.put("cityNamePY", city.pinyin);
				contentvalues.put("PY_Sample", city.PY_Sample);
				contentvalues.put("latitude", city.latitude);
				contentvalues.put("longitude", city.longitude);
				contentvalues.put("isProvCapital",
						Integer.valueOf(city.isProvCapital));
				contentvalues.put("header", city.header);
				sqlitedatabase.insert("city", null, contentvalues);
			}
			sqlitedatabase.setTransactionSuccessful();
			contentvalues.clear();
		} catch (RuntimeException runtimeexception) {
			// drop the stored city version when the import fails
			context.getSharedPreferences("cityVersion", Context.MODE_PRIVATE).edit()
					.remove("cityVersion").commit();
		} finally {
			// endTransaction commits only when setTransactionSuccessful was reached; otherwise
			// every insert from this call is rolled back.
			sqlitedatabase.endTransaction();
		}
	}

	/**
	 * Builds one list per requested header, in the order given, because LinkedHashMap keeps
	 * insertion order. A header with no rows maps to an empty list.
	 */
	public static Map<String, List<SearchCity>> groupCitiesByHeader(
			Context context, String[] headers) {
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getReadableDatabase();
		Cursor cursor = sqlitedatabase.rawQuery("select header from city",
				null);
		LinkedHashMap linkedhashmap = new LinkedHashMap();
		int i = headers.length;
		for (int j = 0; j < i; j++) {
			String header = headers[j];
			List list = new ArrayList();
			Cursor cursor1 = sqlitedatabase
					.rawQuery(
							"select * from city where cityName is not null and header = ?",
							new String[] { header });
			// moveToFirst guards the do-while, so an empty result adds nothing.
			if (cursor1.moveToFirst()) {
				do {
					SearchCity searchcity = new SearchCity();
					readCity(cursor1, searchcity);
					list.add(searchcity);
				} while (cursor1.moveToNext());
			}
			linkedhashmap.put(header, list);
			cursor1.close();
		}

		cursor.close();
		return linkedhashmap;
	}

	/**
	 * The table name is pasted into the SQL, so s must be a known table name. A missing table or
	 * any other error is logged and reported as having no rows.
	 */
	public static boolean tableHasRows(Context context, String s) {
		boolean hasRows = false;
		SQLiteStatement sqlitestatement = null;
		try {
			sqlitestatement = InnmallDbHelper.getInstance(
					context).getReadableDatabase()
					.compileStatement((new StringBuilder())
							.append("select count(*) from ").append(s)
							.toString());
			if ((int) sqlitestatement.simpleQueryForLong() > 0)
				hasRows = true;
		} catch (Exception exception) {
			LogUtil.error("CityDbUtils", (new StringBuilder()).append("getRowCount:")
					.append(exception).toString());
		} finally {
			if (sqlitestatement != null) {
				sqlitestatement.close();
			}
		}

		return hasRows;
	}

	/**
	 * Takes a City so the same column mapping fills SearchCity instances. Coordinates are read as
	 * strings because the table stores them as text.
	 */
	private static void readCity(Cursor cursor, City city) {
		String cityName = cursor.getString(cursor
				.getColumnIndex("cityName"));
		String cityNamePY = cursor.getString(cursor
				.getColumnIndex("cityNamePY"));
		String pySample = cursor.getString(cursor
				.getColumnIndex("PY_Sample"));
		String longitude = cursor.getString(cursor
				.getColumnIndex("longitude"));
		String latitude = cursor.getString(cursor
				.getColumnIndex("latitude"));
		int provCapital = cursor
				.getInt(cursor.getColumnIndex("isProvCapital"));
		String header = cursor.getString(cursor
				.getColumnIndex("header"));
		city.cityName = cityName;
		city.pinyin = cityNamePY;
		city.PY_Sample = pySample;
		city.latitude = latitude;
		city.longitude = longitude;
		city.isProvCapital = provCapital;
		city.header = header;
	}

	/**
	 * Returns true after the DROP runs, including when the table did not exist, and false only if
	 * SQLite throws.
	 */
	public static boolean dropCityTable(Context context) {
		boolean result = false;
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getReadableDatabase();
		try {
			sqlitedatabase.execSQL("DROP TABLE if exists 'city'");
			result = true;
		} catch (RuntimeException runtimeexception) {
		}

		return result;
	}

	/**
	 * Counts rows instead of loading them. Returns false both for zero rows and for any query
	 * error, such as a missing city table.
	 */
	public static boolean hasRecentCities(Context context) {
		SQLiteStatement sqlitestatement = null;
		try {
			sqlitestatement = InnmallDbHelper
					.getInstance(context)
					.getReadableDatabase()
					.compileStatement(
							"select count(*) from city where cityName is not null and header = '最近访问的城市'");

			long simpleQueryForLong = sqlitestatement.simpleQueryForLong();
			if ((int) simpleQueryForLong > 0)
				return true;
		} catch (Exception exception) {

		} finally {
			if (sqlitestatement != null) {
				sqlitestatement.close();
			}
		}
		return false;
	}

	/**
	 * The statement has no IF NOT EXISTS, so when the table already exists it prints a stack trace
	 * and returns false. Calling dropCityTable first and then this method recreates the table
	 * empty.
	 */
	public static boolean createCityTable(Context context) {
		boolean result = false;
		SQLiteDatabase sqlitedatabase = InnmallDbHelper.getInstance(context)
				.getReadableDatabase();
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("create table city(_id integer primary key autoincrement,cityName text,cityNamePY text,PY_Sample text,latitude text,longitude text,isProvCapital integer,header text)");
		try {
			sqlitedatabase.execSQL(stringbuffer.toString());
			result = true;
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		}
		return result;
	}

	public static class SearchCity extends City {

		  public SearchCity()
		  {
		    // reference to the hotfix Hack class
		    Class<Hack> hackClass = Hack.class;
		  }

		  /**
		   * Hash and equality use only cityName, so rows with the same name but different headers
		   * or coordinates count as one in a HashSet. A null cityName makes either method throw.
		   */
		  @Override
		  public int hashCode()
		  {
		    return this.cityName.hashCode();
		  }

		  @Override
		  public boolean equals(Object other)
		  {
		    boolean bool = false;
		    if ((other instanceof City))
		    {
		      City city = (City)other;
		      if (this.cityName.equals(city.cityName))
		        bool = true;
		    }
		    return bool;
		  }
		}
}
