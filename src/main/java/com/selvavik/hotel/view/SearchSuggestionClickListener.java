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
	 * @param paramInnHotelFragment
	 *            the param inn hotel fragment
	 * @param paramInnHotelSearchActivity
	 *            the param inn hotel search activity
	 * @param paramPopupWindow
	 *            the param popup window
	 */
	SearchSuggestionClickListener(HotelListFragment paramInnHotelFragment,
			HotelSearchActivity paramInnHotelSearchActivity, PopupWindow paramPopupWindow)
	{
		this.fragment = paramInnHotelFragment;
		this.parent = paramInnHotelSearchActivity;
		this.window = paramPopupWindow;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	{
		// The adapter's items must be Strings, or this cast throws.
		String str = (String) paramAdapterView.getAdapter().getItem(paramInt);
		// The keyword is set and suggestion mode is switched off before the reload, so the reload
		// searches with the chosen suggestion.
		this.parent.setKeyword(str);
		this.parent.setSuggestionMode(false);
		this.fragment.reload();
		// The popup is dismissed last, after the new search has started.
		this.window.dismiss();
	}
}
