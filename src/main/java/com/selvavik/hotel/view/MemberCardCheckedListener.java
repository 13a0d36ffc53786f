/*
 * Maps the fast and high radio buttons to cardGroupType 0 and 1 and refreshes the card list after
 * each such change.
 */
package com.selvavik.hotel.view;

import android.widget.RadioGroup;

import com.belverix.android.R;

final class MemberCardCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
	final MemberCardActivity activity;
	MemberCardCheckedListener(MemberCardActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// clearCheck reports checkedId -1, which falls to default and leaves cardGroupType
		// unchanged.
		switch (checkedId) {
		case R.id.fast_rb:
			this.activity.cardGroupType = 0;
			this.activity.refreshCardList();
			break;

		case R.id.high_rb:
			this.activity.cardGroupType = 1;
			this.activity.refreshCardList();
			break;

		default:
			break;
		}
	}

}
