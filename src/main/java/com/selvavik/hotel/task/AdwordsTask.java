/*
 * Background task that calls InnmallApi.getInitSearch with the stored URL, parses the JSON reply
 * as an AdwordsBean and hands back only its result field.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.protocol.InnmallApi;

public final class AdwordsTask extends AsyncDialogTask {
	String url;

	public AdwordsTask(Context context, String str) {
		super(context, false);
		this.url = str;
	}

	@Override
	protected final Object fetchData() {
		return JSON.parseObject(InnmallApi.getInitSearch(this.url), AdwordsBean.class).result;
	}
}
