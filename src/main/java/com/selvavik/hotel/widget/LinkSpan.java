/*
 * Clickable span that draws links in a fixed colour without underline, and routes a tapped URL by
 * its prefix. openLink sends the custom scheme to an ACTION_VIEW intent flagged as coming from a
 * running app. It sends sendmsg links to a broadcast that carries the msg parameter, tel links to
 * the dialer, and anything else to the in-app web view. A null or empty URL does nothing.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.RegexUtils;

public final class LinkSpan extends ClickableSpan {
    String url;

	public LinkSpan(String url) {
		this.url = url;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setColor(0xFF079CE5);
		ds.setUnderlineText(false);
	}

	@Override
	public final void onClick(View widget) {
		openLink(widget.getContext(), url);
	}

	/**
	 * 打开链接
	 */
	public static void openLink(Context ctx, String url) {
		if (!TextUtils.isEmpty(url)) {
			if (url.startsWith("kjgj://")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				intent.putExtra("isAppRunning", true);
				ctx.startActivity(intent);
			} else if (url.startsWith("sendmsg://")) {
				String txt = RegexUtils.extractGroup(url, ".*msg=([^&]*).*", 1);
                Intent intent = new Intent("com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.sendmsg");
				intent.putExtra("msg", txt);
				ctx.sendBroadcast(intent);
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				ctx.startActivity(intent);
			} else {
				WebViewActivity.openUrl(ctx, url);
			}
		}

	}
}
