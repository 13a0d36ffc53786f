package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.utility.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Moves the search dates one day back (which == 0) or extends the stay by one day.
 *
 */
final class DateChangeClickListener implements View.OnClickListener
{

	/** The fragment. */
	final HotelMapFragment fragment;

	/** The which. */
	int which;

	/**
	 * Instantiates a new date change click listener.
	 *
	 * @param hotelMapFragment
	 *            the param inn map fragment
	 * @param direction
	 *            the param int
	 */
	public DateChangeClickListener(HotelMapFragment hotelMapFragment, int direction)
	{
		this.fragment = hotelMapFragment;
		this.which = direction;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view)
	{

		// The host must be a HotelSearchActivity. Its shared searchOption is changed in place.
		HotelSearchActivity.SearchOption searchOption = ((HotelSearchActivity) fragment.hostActivity).searchOption;
		if (which == 0)
		{
			Date checkIn = DateUtils.parse(searchOption.in, "yyyy-MM-dd");
			Date checkOut = DateUtils.parse(searchOption.out, "yyyy-MM-dd");
			if ((checkIn != null) && (checkOut != null))
			{
				int nights = DateUtils.daysBetween(checkIn, checkOut);
				// For one night, both dates move back a day, so the stay keeps one night. For
				// longer stays only check-out moves back: 10th to 12th becomes 10th to 11th.
				if (nights == 1)
				{
					checkIn.setTime(checkIn.getTime() - DateUtils.DAY_MILLIS);
					searchOption.in = new SimpleDateFormat("yyyy-MM-dd")
							.format(checkIn);
				}
				checkOut.setTime(checkOut.getTime() - DateUtils.DAY_MILLIS);
				searchOption.out = new SimpleDateFormat("yyyy-MM-dd")
						.format(checkOut);
				// The date bar is refreshed and the search rerun only after the option has
				// changed. Unparsable dates change nothing.
				fragment.refreshDateBar();
				fragment.searchHotels();
			}
		}
		else
		{
			Date checkOut = DateUtils.parse(searchOption.out, "yyyy-MM-dd");
			if (checkOut != null)
			{
				// This branch extends the stay by moving check-out one day later.
				checkOut.setTime(checkOut.getTime() + DateUtils.DAY_MILLIS);
				searchOption.out = new SimpleDateFormat("yyyy-MM-dd")
						.format(checkOut);
				fragment.refreshDateBar();
				fragment.searchHotels();
			}
		}
	}
}
