/*
 * Provides null-returning lookups on org.json objects: a missing key yields null, and a key
 * holding the wrong type yields null after printing the JSONException. Its read method always
 * returns null.
 */
package com.selvavik.hotel.protocol.parser;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper implements StreamParser{

	@Override
	public final  Object read(InputStream is) {
		return null;
		
	}
	
	public static JSONObject optJSONObject(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				return json.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static JSONArray optJSONArray(JSONObject json, String key) {
		if (json.has(key)) {
			try {
				return json.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	

}
