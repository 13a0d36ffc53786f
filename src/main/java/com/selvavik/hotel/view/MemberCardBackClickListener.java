/*
 * Click listener that closes MemberCardActivity through closeActivity, whatever view was clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class MemberCardBackClickListener implements android.view.View.OnClickListener {
	final MemberCardActivity activity;
	MemberCardBackClickListener(MemberCardActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onClick(View v) {
		this.activity.closeActivity();
	}

}
