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
	 * @param listFragment
	 *            the param inn hotel fragment
	 * @param searchActivity
	 *            the param inn hotel search activity
	 */
	SearchPopupDismissListener(HotelListFragment listFragment, HotelSearchActivity searchActivity)
	{
		// The dismiss listener fires on every close of the popup, whether it was dismissed in code
		// or closed by a touch outside it.
		this.fragment = listFragment;
		this.parent = searchActivity;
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
