package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

/** Consumes group clicks so the photo groups do not collapse.
 *
 */
final class PhotoGroupClickListener implements ExpandableListView.OnGroupClickListener
{

	/** The activity. */
	final HotelPhotoActivity activity;

	/**
	 * Instantiates a new photo group click listener.
	 *
	 * @param photoActivity
	 *            the param inn hotel photo activity
	 */
	PhotoGroupClickListener(HotelPhotoActivity photoActivity)
	{
		this.activity = photoActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.ExpandableListView.OnGroupClickListener#onGroupClick(android
	 * .widget.ExpandableListView, android.view.View, int, long)
	 */
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
			long id)
	{
		// Returning true marks the click as handled, so ExpandableListView never expands or
		// collapses a group when it is tapped.
		return true;
	}
}
