/*
 * Base class for response parsers. read loads the whole stream into a string, logs it, parses it
 * with fastjson and passes the "result" object (null if absent) to the subclass's parseResult. The
 * returned model then receives stat and msg, and stat 12, 13 or 14 raises WrongPWDException. An
 * empty body returns null without calling parseResult.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.http.exception.WrongPWDException;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.InputStream;

public abstract class ModelParser implements StreamParser {

	/**
	 * Receives null when the response has no result object; it must return a model, since read
	 * sets stat and msg on it right away.
	 */
	protected abstract BaseModel parseResult(JSONObject result);

	@Override
	public final Object read(InputStream in) {
		try {
			BaseModel data = null;
			String json = ListUtils.readString(in);
			LogUtil.log(json);
			if (!TextUtils.isEmpty(json)) {
				// parse result
				JSONObject jd = JSON.parseObject(json);
				data = parseResult(jd.getJSONObject("result"));
				// A missing stat gives null and a literal "null" gives "", and parseInt rejects
				// both with NumberFormatException, which is passed out through rethrow.
				data.setStat(Integer.parseInt(getString(jd, "stat")));
				data.setMsg(getString(jd, "msg"));
				{
					// 全局错误码处理
					switch (data.getStat()) {
					// 错误的密码
					case 12:
					case 13:
					case 14:
						throw new WrongPWDException(
								(short) data.getStat(), data.getMsg());
					}
				}
			}
			return data;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	public static String getString(final JSONObject json, String key) {
		String str = json.getString(key);
		// Example: {"msg":"null"} gives "", while a missing key still gives null.
		return TextUtils.equals("null", str) ? "" : str;
	}

	
	
	/**
	 * Returns null for a null array or an index past the end; for example, with size 3, index 3
	 * gives null and index 2 gives the last object.
	 */
	public static JSONObject getObjectAt(final JSONArray json, int i) {
		return json == null 
				|| json.size() <= i ? null : json.getJSONObject(i);
	}

	// passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
