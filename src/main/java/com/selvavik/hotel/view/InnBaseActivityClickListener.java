/*
 * Click listener that calls loadData on the InnBaseActivity it was created with, whatever view was
 * clicked.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class InnBaseActivityClickListener implements android.view.View.OnClickListener {
	final InnBaseActivity activity;
	InnBaseActivityClickListener(InnBaseActivity inbase) {
		this.activity = inbase;
	}

	@Override
	public void onClick(View v) {
		this.activity.loadData();
	}
}
