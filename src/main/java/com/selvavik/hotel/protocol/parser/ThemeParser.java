/*
 * Reads the themes array of a theme response into ThemeResult as AppTheme objects. A missing or
 * empty array leaves the result unset, but the model is still returned so ModelParser can add stat
 * and msg.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.theme.ThemeResult;
import com.selvavik.hotel.theme.ThemeResult.AppTheme;

public final class ThemeParser extends ModelParser {

	@Override
	protected final BaseModel parseResult(JSONObject result) {
		ThemeResult model=new ThemeResult();
		if(result!=null){
			JSONArray array=result.getJSONArray("themes");
			if(array!=null&&array.size()>0){
				model.setResult(JSON.parseArray(array.toString(), ThemeResult.AppTheme.class));
			}
		}
		return model;
	}

}
