/*
 * Fills a CommentInfo from a comment response: sorce and usedtags as strings, results bound to
 * CommentSummar objects, and crawler bound to CommentCrawler objects. A missing or empty array
 * leaves that list unset rather than empty.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.CommentSummar;

public final class CommentParser extends ModelParser {

	@Override
	protected final BaseModel parseResult(JSONObject result) {
		CommentInfo model = new CommentInfo();
		
		if(result != null){
			// getString maps the literal "null" to "" for these two text fields.
			model.setSorce(getString(result, "sorce"));
			model.setUsedtags(getString(result, "usedtags"));
			JSONArray results=result.getJSONArray("results");
			if(results!=null&&results.size()>0){
				model.setSummars(JSON.parseArray(results.toString(),CommentSummar.class));
			}
			JSONArray crowlers = result.getJSONArray("crawler");
			if(crowlers != null
					&& crowlers.size() > 0){
				model.setCrawlers(JSON.parseArray(crowlers.toString(), CommentCrawler.class));
			}
		}
		return model;

	}

}
