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
	 * @param paramInnHotelPhotoActivity
	 *            the param inn hotel photo activity
	 */
	PhotoBackClickListener(HotelPhotoActivity paramInnHotelPhotoActivity)
	{
		this.activity = paramInnHotelPhotoActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View paramView)
	{
		// Every click closes the activity. The clicked view is not checked, so one instance can
		// serve several views.
		this.activity.closeActivity();
	}
}
