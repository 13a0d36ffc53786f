/*
 * Static helpers for the location package: a validity test, a straight-line distance through
 * android.location.Location, reverse geocoding through the AMap REST API, and city-name trimming.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.http.exception.HttpException;
import com.selvavik.hotel.protocol.parser.ModelParser;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 地理位置工具类
 * 
 */
public final class LocationUtils {
	/**
	 * 判断一个定位精度是否有效
	 * 经度和纬度小于1
	 * @param location
	 * @return
	 */
	public static final boolean isInvalidLocation(InnLocation location) {
		// Any latitude or longitude below 1 counts as invalid. That rejects the 0,0 of an empty
		// fix, and also any point in the southern or western hemisphere.
		return location == null || location.getLatitude() < 1 || location.getLongitude() < 1;
	}

	/**
	 * 获得两个点之间的距离
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
     * @return   米
     */
	public static float distanceBetween(double lat1, double lng1, double lat2, double lng2) {
		// Location.distanceBetween puts the distance in metres in results[0] and the initial
		// bearing in results[1]; only the distance is returned.
		float[] results = new float[2];
		Location.distanceBetween(lat1, lng1, lat2, lng2, results);

		return results[0];
	}

	/**
	 * 反向地理位置编码
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public static InnLocation reverseGeocode(double latitude, double longitude) throws HttpException {
		StringBuilder url = new StringBuilder();
		url.append(" http://restapi.amap.com/v3/geocode/regeo?");
		// The API takes longitude first: latitude 30.25 with longitude 120.16 is sent as
		// 120.16,30.25, encoded as 120.16%2C30.25.
		url.append("location=").append(URLEncoder.encode(longitude + "," + latitude)); //经纬度坐标
		url.append("&key=").append(URLEncoder.encode("YOUR_AMAP_KEY")); //高德key
		url.append("&output=json"); //输出格式，默认为json
		url.append("&extensions=base"); //返回结果控制
		String result = HttpManager.getInstance().get(url.toString(), (ArrayList) null).readString();
		// The result always carries the requested coordinates, even when the response is null or
		// has no regeocode object. The caller then gets empty address fields rather than null.
		InnLocation location = new InnLocation();
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		if (result != null) {
			JSONObject object = JSON.parseObject(result);
			JSONObject addr = object.getJSONObject("regeocode");
			if (addr != null) {
				location.setAddress(ModelParser.getString(addr, "formatted_address"));
				JSONObject component = addr.getJSONObject("addressComponent");
				if (component != null) {
					String city = ModelParser.getString(component, "city");
					// An empty city, or one read as text from a JSON array such as [], falls back
					// to the province name.
					if (TextUtils.isEmpty(city) || city.contains("[")) {
						city = ModelParser.getString(component, "province");
					}
					location.setCity(stripCitySuffix(city));
					String township = ModelParser.getString(component, "township");
					if (!TextUtils.isEmpty(township)) {
						location.setShortAddress(township);
					}
						String citycode = ModelParser.getString(component, "citycode");
					if (!TextUtils.isEmpty(citycode)) {
						location.setCityCode(citycode);
					}
						String adcode = ModelParser.getString(component, "adcode");
					if (!TextUtils.isEmpty(adcode)) {
						location.setAdCode(adcode);
					}
				}
			}
		}
		return location;
	}

	/**
	 * 把城市字符串末尾是“市”的去掉
	 */
	public static String stripCitySuffix(String city) {
		// Removes a single trailing 市: 杭州市 becomes 杭州, and 市市 keeps one 市. Null or empty input is
		// returned unchanged.
		if (!TextUtils.isEmpty(city)
				&& TextUtils.equals("市", city.substring(city.length() - 1))) {
			city = city.substring(0, city.length() - 1);
		}
		return city;
	}
	
}
