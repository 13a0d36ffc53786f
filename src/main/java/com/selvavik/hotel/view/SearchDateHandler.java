/*
 * Redraws the map fragment's check-in and check-out date bar from a SearchOption sent as message
 * 19. It then wires the minus and plus date buttons to DateChangeClickListener instances for the
 * directions that are allowed. Messages with any other what, or arriving once the fragment is no
 * longer added, are ignored. Dates are read and written as yyyy-MM-dd strings.
 */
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
	 * @param mapFragment the param inn map fragment
	 */
	SearchDateHandler(HotelMapFragment mapFragment)
	{
		this.fragment = mapFragment;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message)
	{
		if ((!this.fragment.isAdded()) || (19 != message.what))
			return;
		HotelSearchActivity.SearchOption option = (HotelSearchActivity.SearchOption) message.obj;
		// Missing dates default to today and the next day, and they are written back into the
		// option so later readers see them too.
		if ((TextUtils.isEmpty(option.in)) || (TextUtils.isEmpty(option.out)))
		{
			option.in = DateUtils.today("yyyy-MM-dd");
			option.out = DateUtils.nextDay(option.in);
		}
		Calendar calendar = Calendar.getInstance();
		Date checkInDate = DateUtils.parse(option.in, "yyyy-MM-dd");
		calendar.setTime(checkInDate);
		TextView weekText = this.fragment.checkInWeekText;
		String[] weekDays = DateUtils.WEEK_DAYS;
		// Calendar field 7 is DAY_OF_WEEK (1 for Sunday to 7 for Saturday) and indexes WEEK_DAYS
		// directly. Field 2 is the zero-based MONTH, hence the +1, and field 5 is DAY_OF_MONTH.
		int i = calendar.get(7);
		weekText.setText(weekDays[i]);
		this.fragment.checkInMonthText.setText(ListUtils.concat(new Object[]
		{ Integer.valueOf(1 + calendar.get(2)), "月" }));
		this.fragment.checkInDayText.setText(String.valueOf(calendar.get(5)));
		Date checkOutDate = DateUtils.parse(option.out, "yyyy-MM-dd");
		calendar.setTime(checkOutDate);
		this.fragment.checkOutWeekText.setText(ListUtils.concat(new Object[]
		{ DateUtils.WEEK_DAYS[calendar.get(7)] }));
		this.fragment.checkOutMonthText.setText(ListUtils.concat(new Object[]
		{ Integer.valueOf(1 + calendar.get(2)), "月" }));
		this.fragment.checkOutDayText.setText(String.valueOf(calendar.get(5)));
		// The night count is shown in the bar and also picks which buttons are enabled.
		int j = DateUtils.daysBetween(checkInDate, checkOutDate);
		this.fragment.nightsText.setText(ListUtils.concat(new Object[]
		{ "住 ", j + " 晚" }));
		DateChangeClickListener listener;
		// For one night: at the latest checkout only minus works, and at the earliest check-in
		// only plus works, because minus would also move check-in back a day. Otherwise both
		// buttons work.
		if (j == 1)
		{
			if (DateUtils.isLatestDate(checkOutDate))
			{
				this.fragment.minusButton.setEnabled(true);
				this.fragment.plusButton.setEnabled(false);
				listener = new DateChangeClickListener(this.fragment, 0);
				this.fragment.dateSwitcher.setClickListeners(listener, null);
				return;
			}
			if (DateUtils.isEarliestDate(checkInDate))
			{
				this.fragment.minusButton.setEnabled(false);
				this.fragment.plusButton.setEnabled(true);
				listener = new DateChangeClickListener(this.fragment, 1);
				this.fragment.dateSwitcher.setClickListeners(null, listener);
				return;
			}
			this.fragment.minusButton.setEnabled(true);
			this.fragment.plusButton.setEnabled(true);
			DateChangeClickListener minusListener = new DateChangeClickListener(this.fragment, 0);
			DateChangeClickListener plusListener = new DateChangeClickListener(this.fragment, 1);
			this.fragment.dateSwitcher.setClickListeners(minusListener, plusListener);
			return;
		}
		// For several nights, only the latest-checkout limit applies, since minus then shortens
		// the stay without moving check-in. Zero or negative nights match no branch, and the
		// buttons keep their earlier state.
		if (j > 1)
		{
			if (DateUtils.isLatestDate(checkOutDate))
			{
				this.fragment.minusButton.setEnabled(true);
				this.fragment.plusButton.setEnabled(false);
				listener = new DateChangeClickListener(this.fragment, 0);
				this.fragment.dateSwitcher.setClickListeners(listener, null);
				return;
			}
			this.fragment.minusButton.setEnabled(true);
			this.fragment.plusButton.setEnabled(true);
			DateChangeClickListener minusListener = new DateChangeClickListener(this.fragment, 0);
			DateChangeClickListener plusListener = new DateChangeClickListener(this.fragment, 1);
			this.fragment.dateSwitcher.setClickListeners(minusListener, plusListener);
		}
	}
}
