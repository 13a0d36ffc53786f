package com.selvavik.hotel.view;

import android.content.DialogInterface;

/** Clears the map fragment's dialog flag when the dialog is dismissed.
 *
 */
final class MapDialogDismissListener implements DialogInterface.OnDismissListener
{

	/** The fragment. */
	final HotelMapFragment fragment;

	/**
	 * Instantiates a new map dialog dismiss listener.
	 *
	 * @param mapFragment the param inn map fragment
	 */
	MapDialogDismissListener(HotelMapFragment mapFragment)
	{
		this.fragment = mapFragment;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// Runs on every dismissal, including a cancel, so the flag never stays set after the
		// dialog closes.
		fragment.dialogShowing = false;
	}
}
