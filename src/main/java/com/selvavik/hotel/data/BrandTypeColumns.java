/*
 * Column projection for starhotelCrop rows, one per brand type.
 */
package com.selvavik.hotel.data;

import android.provider.BaseColumns;

/**
 * 星级酒店绑定
 * 数据存储缓存
 */
public final class BrandTypeColumns implements BaseColumns {
	
	public static String[] projection = {_ID, "brandType", "binded","unbind"};
}
