/*
 * Click listener that calls MemberCardActivity.showBindPanel with true, whatever view was clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardBindClickListener implements android.view.View.OnClickListener {
	final MemberCardActivity activity;
	MemberCardBindClickListener(MemberCardActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		MemberCardActivity.showBindPanel(this.activity, true);
	}
}
