package com.selvavik.hotel.view;

/** The Class ScrollToTopRunnable.
 *
 *
 */
final class ScrollToTopRunnable implements Runnable
{

	/** The fragment. */
	final HotelListFragment fragment;

	/**
	 * Instantiates a new scroll to top runnable.
	 *
	 * @param hotelListFragment
	 *            the hotel list fragment
	 */
	ScrollToTopRunnable(HotelListFragment hotelListFragment)
	{
		// Holds the fragment whose list is scrolled back to the first row when this runs.
		this.fragment = hotelListFragment;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		// setSelection touches the list view, so this must run on the UI thread.
		fragment.hotelListView.setSelection(0);
	}
}
