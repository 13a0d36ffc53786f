/*
 * Returns a JS bridge result to the page: the result map is turned into JSON, URL-encoded as
 * UTF-8, and passed as a single-quoted string to the named JavaScript function through loadUrl.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** js接口请求回调 */
final class JsResultCallback implements JsResponseCallback {
	final WebViewFragment fragment;
	final String type;
	final String callbackName;

	JsResultCallback(WebViewFragment webViewFragment, String clickEventType,
			String jsMethodName) {
		fragment = webViewFragment;
		type = clickEventType;
		callbackName = jsMethodName;
	}

	@Override
	public final void onResult(Map<String, Object> result,
			AsyncDialogTask task, int stat, String message) {

		// A stat of 200 sends nothing back to the page.
		if (stat == 200) {
			return;
		}

		String strInfo = "";

		if (result != null) {
			// A stat of 1 on a register request marks the fragment as having a new registration.
			if (stat == 1 && TextUtils.equals(type, "register")) { // 是新用户注册
				fragment.isNewRegister = true;
			}
			result.remove("passcodeImage"); // 删除验证码图片
			Object json = JSON.toJSON(result);
			if (json != null)
				try {
					// URL-encoding keeps quotes in the JSON from breaking the quoted argument, so
					// the page has to decode it; a null result or a failed encode sends an empty
					// string.
					strInfo = URLEncoder.encode(json.toString(), "UTF-8");
				} catch (UnsupportedEncodingException e) {}
		}
		// 将json数据返回
		String url = "javascript:" + callbackName + "('" + strInfo + "')";
		fragment.webView.loadUrl(url);
	}
}
