/*
 * Enables the retrieval screen's submit button only while its field holds text. The button
 * switches between the white_eight color when disabled and white when enabled. Only onTextChanged
 * does any work.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belverix.android.R;

final class RetrievePwTextWatcher implements TextWatcher {
	final UserRetrievePwActivity activity;

	private RetrievePwTextWatcher(UserRetrievePwActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only forwards to the private
	 * one.
	 */
	RetrievePwTextWatcher(UserRetrievePwActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// text is the field's full content after the edit, so clearing the field disables submit
		// at once.
		if (TextUtils.isEmpty(text.toString())) {
			int disabledColor = this.activity.getResources().getColor(R.color.white_eight);
			this.activity.submitButton.setTextColor(disabledColor);
			this.activity.submitButton.setEnabled(false);
		} else {
			int enabledColor = this.activity.getResources().getColor(R.color.white);
			this.activity.submitButton.setTextColor(enabledColor);
			this.activity.submitButton.setEnabled(true);
		}

	}
}
