/*
 * Defines the column projection for cached hotel-list rows; the array order fixes the index each
 * column gets in a cursor queried with it.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

/**
 * 数据存储缓存
 */
public final class HotelListColumns implements BaseColumns {
	public static String[] projection = {_ID, "hid", "radiusId", "name", "hotelGroup", "address", "latitude", "longtitude", "status",
			"minPrice", "minpriceDec", "tags", "tagsRight", "logo", "rate", "sv", "act", "pt", "rt", "minilogourl", "hotelbrand", "rack",
			"tejiaimg_list", "tejiaimg_map", "specialVouchers", "buildTime", "activityTag", "roomTag", "coupnDesc", "pc", "hot", "isCurRsrv", "star"};
}
