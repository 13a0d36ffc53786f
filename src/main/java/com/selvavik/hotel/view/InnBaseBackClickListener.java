/*
 * Click listener that calls closeActivity on the InnBaseActivity it was created with, whatever
 * view was clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class InnBaseBackClickListener implements android.view.View.OnClickListener {
	final InnBaseActivity activity;
	InnBaseBackClickListener(InnBaseActivity inn) {
		this.activity = inn;
	}

	@Override
	public void onClick(View v) {
		this.activity.closeActivity();
	}

}
