/*
 * Load task for InnBaseActivity whose fetchData returns null and whose postResult does nothing.
 * Running it only goes through AsyncDialogTask's own steps, with activity-state checking turned
 * on.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;

final class InnBaseLoadTask extends AsyncDialogTask<Object> {
	final InnBaseActivity activity;
	public InnBaseLoadTask(InnBaseActivity activity, Context context) {
		super(context, false);
		this.activity = activity;
		super.setCheckActivityState(true);
	}
	
	@Override
	protected Object fetchData() {
		
		return null;
	}

	@Override
	protected void postResult(Object result) {
		
	}

}
