package com.selvavik.hotel.view;

import android.widget.PopupWindow;

/** Notifies the search activity when the suggestion popup is dismissed.
 *
 */
final class SearchPopupDismissListener implements PopupWindow.OnDismissListener
{

	/** The fragment. */
	final HotelListFragment fragment;

	/** The parent. */
	final HotelSearchActivity parent;

	/**
	 * Instantiates a new search popup dismiss listener.
	 *
	 * @param paramInnHotelFragment
	 *            the param inn hotel fragment
	 * @param paramInnHotelSearchActivity
	 *            the param inn hotel search activity
	 */
	SearchPopupDismissListener(HotelListFragment paramInnHotelFragment, HotelSearchActivity paramInnHotelSearchActivity)
	{
		// The dismiss listener fires on every close of the popup, whether it was dismissed in code
		// or closed by a touch outside it.
		this.fragment = paramInnHotelFragment;
		this.parent = paramInnHotelSearchActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public final void onDismiss()
	{
		// The activity is told about each dismissal, so it can leave the popup state whatever
		// closed the popup.
		this.parent.onPopupDismiss();
	}
}
