/*
 * Parses a city list response with org.json. A stat of 2 raises CityUpdateException carrying msg.
 * Otherwise each key under "result" is treated as a group: "versionDate" is saved to the
 * cityVersion preferences together with the current time, "热点城市" entries go to cities, and every
 * other group goes to otherCities. The lists are then joined and sorted by header. The header
 * field is shared with parseCity, which reads it while the current key is being processed.
 */
package com.selvavik.hotel.protocol.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityPaser {

	private List<City> cities;
	private List<City> otherCities;
	/**
	 * Holds the key currently being iterated; parseCity copies it into each City it builds.
	 */
	private String header;

	public final List<City> parseCities(JSONObject result) throws JSONException {
		SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
		// getInt throws JSONException when stat is missing or not numeric, before any preferences
		// are touched.
		int stat = result.getInt("stat");
		if (stat == 2) {
			// 数据更新
			throw new CityPaser.CityUpdateException(result.getString("msg"));
		}
		JSONObject nodeResult = JsonHelper.optJSONObject(result, "result");
		if (nodeResult != null) {
			Iterator<String> it = nodeResult.keys();
			cities = new ArrayList<City>();
			otherCities = new ArrayList<City>();
			while (it.hasNext()) {
				header = it.next().toString();
				// Failures are caught per key, for example a null array making cityArr.length()
				// throw, or a malformed city. The saved cityVersion is removed and the loop
				// continues, so cities already added stay in the lists.
				try {
					if ("versionDate".equals(header)) {
						String cityVersion = (String) nodeResult.get(header);
						sp.edit().putString("cityVersion", cityVersion).commit();
						sp.edit().putLong("upDateTime", System.currentTimeMillis()).commit();
					} else if(TextUtils.equals("热点城市",header)){
						//热点城市
						JSONArray cityArr = JsonHelper
								.optJSONArray(nodeResult, "热点城市");
						for (int i = 0; i < cityArr.length(); i++) {
							JSONObject cityJson = cityArr.getJSONObject(i);
							City city = parseCity(cityJson);
							cities.add(city);
						}
					} else {
						JSONArray cityArr = JsonHelper
								.optJSONArray(nodeResult, header);
						for (int i = 0; i < cityArr.length(); i++) {
							JSONObject cityJson = cityArr.getJSONObject(i);
							City city = parseCity(cityJson);
							otherCities.add(city);
						}
					}
				} catch (Exception e) {
					sp.edit().remove("cityVersion").commit();
				}
			}
			// cities was set just above, so the hot group and the other groups are merged here.
			// The sort that follows then reorders the merged list by header string.
			if (cities != null) {
				cities.addAll(otherCities);
			}
		}
		if (cities != null) {
			Collections.sort(cities, new CityComparator());
		}
		// When result is absent, both lists are still null, so null is returned.
		return cities == null ? otherCities : cities;
	}

	/**
	 * Expects cityNamePY split by "_" into full and short pinyin, and local split by "," into
	 * latitude then longitude; a value without the separator makes index 1 throw, which
	 * parseCities catches per group.
	 */
	private City parseCity(JSONObject cityJson) throws JSONException {
		String cityName = cityJson.getString("cityName");
		String[] py = cityJson.getString("cityNamePY").split("_");
		String pinyin = py[0];
		String PY_Sample = py[1];
		int isProvCapital = cityJson.getInt("isProvCapital");
		String[] loc = cityJson.getString("local").split(",");
		String latitude = loc[0];
		String longitude = loc[1];
		City city = new City();
		city.header = header;
		city.cityName = cityName;
		city.pinyin = pinyin;
		city.PY_Sample = PY_Sample;
		city.latitude = latitude;
		city.longitude = longitude;
		city.isProvCapital = isProvCapital;
		return city;
	}

	/**
	 * Unchecked, so parseCities can throw it without declaring it.
	 */
	public static class CityUpdateException extends RuntimeException {

		public CityUpdateException(String message) {
			super(message);
		}

	}

}
