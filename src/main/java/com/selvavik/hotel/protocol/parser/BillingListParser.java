/*
 * Builds a BillingListModel from a paged billing response. The contentList entries become Billing
 * objects, and the four paging fields are copied as strings through ModelParser.getString, which
 * turns the literal "null" into "".
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Billing;
import com.selvavik.hotel.model.BillingListModel;

public final class BillingListParser extends ModelParser {

	@Override
	protected final BaseModel parseResult(JSONObject result) {
		BillingListModel model=new BillingListModel();
		if(result!=null){
			JSONArray contentList=result.getJSONArray("contentList");
			if(contentList!=null){
				// The array is serialized again and re-parsed so that fastjson binds each element
				// to Billing.
				model.setBillings(JSON.parseArray(contentList.toJSONString(),Billing.class));
			}
			model.setPageIndex(getString(result,"pageIndex"));
			model.setPageSize(getString(result,"pageSize"));
			model.setPageCount(getString(result,"pageCount"));
			model.setTotalCount(getString(result,"totalCount"));
		}
		return model;
	}

}
