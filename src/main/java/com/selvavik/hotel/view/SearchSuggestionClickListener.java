package com.selvavik.hotel.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/** Applies a clicked search suggestion and closes the popup.
 *
 */
final class SearchSuggestionClickListener implements AdapterView.OnItemClickListener
{

	/** The fragment. */
	final HotelListFragment fragment;

	/** The parent. */
	final HotelSearchActivity parent;

	/** The window. */
	final PopupWindow window;

	/**
	 * Instantiates a new search suggestion click listener.
	 *
	 * @param hotelListFragment
	 *            the hotel list fragment
	 * @param searchActivity
	 *            the hotel search activity
	 * @param popupWindow
	 *            the popup window
	 */
	SearchSuggestionClickListener(HotelListFragment hotelListFragment,
			HotelSearchActivity searchActivity, PopupWindow popupWindow)
	{
		this.fragment = hotelListFragment;
		this.parent = searchActivity;
		this.window = popupWindow;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The adapter's items must be Strings, or this cast throws.
		String str = (String) adapterView.getAdapter().getItem(position);
		// The keyword is set and suggestion mode is switched off before the reload, so the reload
		// searches with the chosen suggestion.
		this.parent.setKeyword(str);
		this.parent.setSuggestionMode(false);
		this.fragment.reload();
		// The popup is dismissed last, after the new search has started.
		this.window.dismiss();
	}
}
