/*
 * Column projection for radius-cache rows: radius, coordinates, cache and check times, sh.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

/**
 * 数据存储缓存
 */
public final class RadiusCacheColumns implements BaseColumns {
	public static String[] projection = {_ID, "radius", "lat", "lnt", "cache_time", "check_date", "sh"};
}
