/*
 * Looks up details for a card number over HTTP inside a dialog-backed async task. The number
 * stored at construction is sent as the single query parameter with an apikey header, and the
 * response body is parsed as JSON and returned as the task's result.
 */
package com.selvavik.hotel.utility;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.task.AsyncDialogTask;

import java.util.ArrayList;
import java.util.List;

final class CardInfoTask extends AsyncDialogTask {
	final String cardNumber;

	CardInfoTask(Context context, String cardNumber) {
		super(context);

		this.cardNumber = cardNumber;

	}

	@Override
	protected final Object fetchData() throws Exception {
		String apikey = "YOUR_BAIDU_APIKEY";
		String cardnum = cardNumber;
		// --- 请求阶段 ---
		List<NameValue> headerParams = new ArrayList<NameValue>(1);
		headerParams.add(new NameValue("apikey", apikey));
		List<NameValue> httpParams = new ArrayList<NameValue>(1);
		httpParams.add(new NameValue("cardnum", cardnum));
		// Sends a GET request with the header list and the query list. Any exception from the
		// request or from JSON parsing leaves fetchData, which declares throws Exception.
		return JSON.parseObject(HttpManager.getInstance().request(
				"http://apis.baidu.com/datatiny/cardinfo/cardinfo",
				headerParams, httpParams, null, "Get", false, false).readString());
	}
}
