package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.utility.ListUtils;

import java.util.Calendar;
import java.util.Date;

/** The Class SearchDateHandler.
 * 
 *
 */
final class SearchDateHandler extends Handler
{

	/** The fragment. */
	final HotelMapFragment fragment;

	/**
	 * Instantiates a new search date handler.
	 *
	 * @param paramInnMapFragment the param inn map fragment
	 */
	SearchDateHandler(HotelMapFragment paramInnMapFragment)
	{
		this.fragment = paramInnMapFragment;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message paramMessage)
	{
		// Only what 19 is handled. Messages that arrive after the fragment is detached are
		// dropped, because its views may no longer be usable. obj must be a SearchOption.
		if ((!this.fragment.isAdded()) || (19 != paramMessage.what))
			return;
		HotelSearchActivity.SearchOption localSearchOption = (HotelSearchActivity.SearchOption) paramMessage.obj;
		// If either date is empty, the dates default to today and the next day. Those values are
		// written back into the same option object.
		if ((TextUtils.isEmpty(localSearchOption.in)) || (TextUtils.isEmpty(localSearchOption.out)))
		{
			localSearchOption.in = DateUtils.today("yyyy-MM-dd");
			localSearchOption.out = DateUtils.nextDay(localSearchOption.in);
		}
		Calendar localCalendar = Calendar.getInstance();
		Date localDate1 = DateUtils.parse(localSearchOption.in, "yyyy-MM-dd");
		localCalendar.setTime(localDate1);
		TextView localTextView = this.fragment.checkInWeekText;
		String[] arrayOfString = DateUtils.WEEK_DAYS;
		// DAY_OF_WEEK is 1 to 7, so WEEK_DAYS is read at positions 1 to 7.
		int i = localCalendar.get(7);
		localTextView.setText(arrayOfString[i]);
		// MONTH is zero-based, so March comes back as 2 and is shown as 3.
		this.fragment.checkInMonthText.setText(ListUtils.concat(new Object[]
		{ Integer.valueOf(1 + localCalendar.get(2)), "月" }));
		this.fragment.checkInDayText.setText(String.valueOf(localCalendar.get(5)));
		Date localDate2 = DateUtils.parse(localSearchOption.out, "yyyy-MM-dd");
		localCalendar.setTime(localDate2);
		this.fragment.checkOutWeekText.setText(ListUtils.concat(new Object[]
		{ DateUtils.WEEK_DAYS[localCalendar.get(7)] }));
		this.fragment.checkOutMonthText.setText(ListUtils.concat(new Object[]
		{ Integer.valueOf(1 + localCalendar.get(2)), "月" }));
		this.fragment.checkOutDayText.setText(String.valueOf(localCalendar.get(5)));
		// The night count drives which date buttons and listeners are active below. Stays of zero
		// or fewer nights leave them untouched.
		int j = DateUtils.daysBetween(localDate1, localDate2);
		this.fragment.nightsText.setText(ListUtils.concat(new Object[]
		{ "住 ", j + " 晚" }));
		DateChangeClickListener localDateChangeClickListener;
		// With one night, minus moves the whole stay back a day. Plus is blocked when check-out is
		// already the latest date, and minus is blocked when check-in is already the earliest.
		if (j == 1)
		{
			if (DateUtils.isLatestDate(localDate2))
			{
				this.fragment.minusButton.setEnabled(true);
				this.fragment.plusButton.setEnabled(false);
				localDateChangeClickListener = new DateChangeClickListener(this.fragment, 0);
				this.fragment.dateSwitcher.setClickListeners(localDateChangeClickListener, null);
				return;
			}
			if (DateUtils.isEarliestDate(localDate1))
			{
				this.fragment.minusButton.setEnabled(false);
				this.fragment.plusButton.setEnabled(true);
				localDateChangeClickListener = new DateChangeClickListener(this.fragment, 1);
				this.fragment.dateSwitcher.setClickListeners(null, localDateChangeClickListener);
				return;
			}
			this.fragment.minusButton.setEnabled(true);
			this.fragment.plusButton.setEnabled(true);
			DateChangeClickListener localDateChangeClickListener1 = new DateChangeClickListener(this.fragment, 0);
			DateChangeClickListener localDateChangeClickListener2 = new DateChangeClickListener(this.fragment, 1);
			this.fragment.dateSwitcher.setClickListeners(localDateChangeClickListener1, localDateChangeClickListener2);
			return;
		}
		// With more than one night, minus only shortens the stay, so it stays enabled. Only plus
		// is blocked at the latest date.
		if (j > 1)
		{
			if (DateUtils.isLatestDate(localDate2))
			{
				this.fragment.minusButton.setEnabled(true);
				this.fragment.plusButton.setEnabled(false);
				localDateChangeClickListener = new DateChangeClickListener(this.fragment, 0);
				this.fragment.dateSwitcher.setClickListeners(localDateChangeClickListener, null);
				return;
			}
			this.fragment.minusButton.setEnabled(true);
			this.fragment.plusButton.setEnabled(true);
			DateChangeClickListener localDateChangeClickListener3 = new DateChangeClickListener(this.fragment, 0);
			DateChangeClickListener localDateChangeClickListener4 = new DateChangeClickListener(this.fragment, 1);
			this.fragment.dateSwitcher.setClickListeners(localDateChangeClickListener3, localDateChangeClickListener4);
		}
	}
}
