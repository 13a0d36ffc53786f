/*
 * Reads a response stream into a SearchAdBean whose list comes from the rcms array nested inside
 * the result object. stat and msg are read from the top level.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selvavik.hotel.protocol.parser.StreamParser;
import com.selvavik.hotel.utility.ListUtils;

import java.io.InputStream;

public final class SearchAdRcmsParser implements StreamParser {

	@Override
	public final Object read(InputStream in) {
		JSONObject reader = JSON.parseObject(ListUtils.readString(in), Feature.OrderedField);
		SearchAdBean searchAdBean = new SearchAdBean();
		JSONObject resultJson = reader.getJSONObject("result");
		// Without a result object, the bean's list stays unset while stat and msg are still
		// filled.
		if (resultJson != null) {
			searchAdBean.result = JSON.parseArray(resultJson.getString("rcms"), AdwordsItems.class);
		}
		searchAdBean.setStat(reader.getIntValue("stat"));
		searchAdBean.setMsg(reader.getString("msg"));
		return searchAdBean;
	}
}
