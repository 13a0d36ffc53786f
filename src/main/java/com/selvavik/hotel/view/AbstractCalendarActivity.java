/*
 * Base screen for picking dates. onCreate runs the subclass hooks parseIntent, initViews, initData
 * and initListeners in that order. Between midnight and 5:59 it then shows a bottom snackbar when
 * startDate equals today's date. formatDate turns a calendar day into the same yyyy-MM-dd form
 * that onCreate compares startDate against.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.DateUtils;
import com.selvavik.hotel.widget.CalendarListView.SimpleMonthAdapter;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

import java.util.Calendar;

public abstract class AbstractCalendarActivity extends InnBaseActivity{
	
	public static int MODE_SINGLE=1;
	
	public static int MODE_RANGE=2;
	
	/**
	 * The default of 1 equals MODE_SINGLE; MODE_RANGE is the other value.
	 */
	int selectionMode = 1;
	
	String startDate;
	
	String endDate;

	LinearLayout snackbarView;
	
	@Override
	protected final String getPageName(){
		return "selectdate";
	}
	
	/* (non-Javadoc)
	 * @see com.selvavik.hotel.view.InnBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Subclasses can rely on this order: the intent is parsed before views are built, and
		// views exist before initData and initListeners run. One of these hooks must set
		// startDate, because the check below reads it.
		parseIntent(getIntent());
		
		initViews();
		
		initData();
		
		initListeners();
		
		// before 6 AM, show the snackbar when both dates fall on the same day
		
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		
		// Hours 0 to 5 pass, so the snackbar shows at 5:59 but not at 6:00. startDate must match
		// today's yyyy-MM-dd string exactly.
		if(hourOfDay<=5&&
				TextUtils.equals(DateUtils.today("yyyy-MM-dd"),
						startDate)){
			
			// It is inflated without a parent, so its layout comes from the params below: full
			// width, pinned to the bottom of contentContainer.
			snackbarView = (LinearLayout) LayoutInflater.from(AbstractCalendarActivity.this).inflate(
				R.layout.layout_snackebar_holo, null);
			
			FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			fp.gravity = Gravity.BOTTOM;
			contentContainer.addView(snackbarView,fp);
			snackbarView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A pending toast is cancelled so it does not stay up after the screen loses focus.
		ToastUtil.cancelToast();
	}

	protected abstract void parseIntent(Intent data);
	
	protected abstract void initViews();
	
	protected abstract void initData();
	
	protected abstract void initListeners();
	
	@Override
	public final void closeActivity() {
		super.closeActivity();
		// The transition is overridden after the base close: this screen uses activity_top2bottom
		// while the one beneath uses activity_nochange.
		ActivityAnimator.overrideTransition(AbstractCalendarActivity.this,
				R.anim.activity_nochange, R.anim.activity_top2bottom);
		
	}
	
	protected static String formatDate(SimpleMonthAdapter.CalendarDay day){
		// The month is read as zero-based and shifted by one, so month 2 and day 5 give "-03-05"
		// after the year. A null day gives an empty string.
		if(day == null){
			return "";
		}
		final StringBuffer sb = new StringBuffer();
		sb.append(day.getYear()).append("-");
		sb.append(padTwoDigits(day.getMonth() + 1)).append("-");
		sb.append(padTwoDigits(day.getDay()));
		return sb.toString();
	}
	
	/**
	 * Values below ten get a leading zero, so 7 gives "07" and 12 stays "12".
	 */
	private static String padTwoDigits(final int n) {
		final StringBuffer sb = new StringBuffer();
		if(n < 10){
			sb.append("0");
		} 
		return sb.append(n).toString();
	}
}
