/*
 * Reacts to a check change in the top tab radio group by switching to tab 1 when the map button is
 * checked, or to tab 0 when the list button is checked. The tab button's context must be a
 * HotelSearchActivity.
 */
package com.selvavik.hotel.widget;

import android.widget.RadioGroup;

import com.selvavik.hotel.view.HotelSearchActivity;

final class InnTopTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final InnTopTabButton tabButton;

	InnTopTabCheckListener(InnTopTabButton ttab) {
		tabButton = ttab;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (tabButton.mapButton.isChecked()) {
			((HotelSearchActivity)tabButton.context).switchTab(1);
		} else if (tabButton.listButton.isChecked()) {
			((HotelSearchActivity)tabButton.context).switchTab(0);
		}
	}
	
}
