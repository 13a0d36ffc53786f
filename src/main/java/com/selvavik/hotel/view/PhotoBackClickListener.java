package com.selvavik.hotel.view;

import android.view.View;

/** Closes the hotel photo activity on click.
 *
 */
final class PhotoBackClickListener implements View.OnClickListener
{

	/** The activity. */
	final HotelPhotoActivity activity;

	/**
	 * Instantiates a new photo back click listener.
	 *
	 * @param photoActivity
	 *            the param inn hotel photo activity
	 */
	PhotoBackClickListener(HotelPhotoActivity photoActivity)
	{
		this.activity = photoActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view)
	{
		// Every click closes the activity. The clicked view is not checked, so one instance can
		// serve several views.
		this.activity.closeActivity();
	}
}
