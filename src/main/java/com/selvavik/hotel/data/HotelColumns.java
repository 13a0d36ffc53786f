/*
 * Holds column-name constants for a cached hotel row: site name, location, tag, type, hid, icon,
 * city, coordinates and a timestamp, alongside the inherited _ID.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

/**
 * 数据存储缓存
 */
public final class HotelColumns implements BaseColumns {
	
	public static String siteName = "sitename";
	
	public static String location = "location";
	
	public static String tag = "tag";
	
	public static String type = "type";
	
	public static String hid = "hid";

	public static String icon = "icon";
	
	public static String city = "city";
	
	public static String latitude = "latitude";
	
	public static String longitude = "longitude";
	
	public static String timeStamp = "timeStamp";
}
