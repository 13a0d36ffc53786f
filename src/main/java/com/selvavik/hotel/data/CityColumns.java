/*
 * Holds column-name constants for a cached city row: names, coordinates, a provincial-capital flag
 * and a header, alongside the inherited _ID.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

/**
 * 数据存储缓存
 */
public final class CityColumns implements BaseColumns {

	public static String cityName = "cityName";
	
	public static String cityNamePY = "cityNamePY";
	
	public static String pySample = "PY_Sample";
	
	public static String latitude = "latitude";
	
	public static String longitude = "longitude";
	
	public static String provCapital = "isProvCapital";
	
	public static String header = "header";
}
