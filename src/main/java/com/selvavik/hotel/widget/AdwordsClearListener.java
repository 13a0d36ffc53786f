/*
 * Click handler for a clear control: it logs an analytics event, puts the stored hint back when
 * the title bar's search box is already empty, and then empties the box.
 */
package com.selvavik.hotel.widget;

import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.log.Analytics;

final class AdwordsClearListener implements View.OnClickListener {
	final String hint;
	final AdwordsTitleBar titleBar;
	AdwordsClearListener(AdwordsTitleBar titleBar, String hint) {
		this.titleBar = titleBar;
		this.hint = hint;
	}
	@Override
	public final void onClick(View v) {
		Analytics.onEvent("adwords.EidtClear");
		if (TextUtils.isEmpty(titleBar.searchBox.getText())) {
			titleBar.searchBox.setHint(hint);
		}
		titleBar.searchBox.setText("");
	}
}
