/*
 * Writes a diagnostic entry to AppLog and returns null. The entry holds the upload result, or a
 * placeholder when it is null, and the order's name-values encoded by HttpManager.encodeParams
 * with utf-8.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.http.HttpManager;
import com.selvavik.hotel.log.AppLog;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.order.OrderDataHelper;

import java.io.UnsupportedEncodingException;

public final class UploadOrderTask extends AsyncDialogTask {
	Order order;
	UploadOrderResult uploadResult;

	@Override
	protected final Object fetchData() throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		sb.append("\n").append(
				this.uploadResult == null ? "uploadOrderResult == null" : this.uploadResult.toString());
		// The separator follows the result text with no newline before it, giving
		// "\n<result>============\n<params>".
		sb.append("============\n").append(
				HttpManager.encodeParams(OrderDataHelper.buildNameValues(this.order), "utf-8"));
		AppLog.write(sb.toString());
		return null;
	}

	public UploadOrderTask(Context context, Order order, UploadOrderResult userAuth) {
		super(context, false);

		this.order = order;
		this.uploadResult = userAuth;
	}
}
