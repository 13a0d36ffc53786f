/*
 * Keeps the password-retrieval send-code button in step with its input field. An empty field greys
 * out and disables the button, and any text enables it in white. Only onTextChanged does any work;
 * the other two callbacks are empty.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvavik.hotel.theme.resource.ThemeResources;
import com.belverix.android.R;

final class RetrievePwInputWatcher implements TextWatcher {
	final UserRetrievePwActivity activity;

	RetrievePwInputWatcher(UserRetrievePwActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// text is the field's whole content after the change, so typing one character enables the
		// button and deleting the last one disables it again.
		if (TextUtils.isEmpty(text.toString())) {
			// The grey is looked up through ThemeResources with both a name and a resource id.
			int disabledColor = ThemeResources.getColor(this.activity, "inn_retrieve_text_color",
					R.color.inn_retrieve_text_color);
			this.activity.sendCodeButton.setTextColor(disabledColor);
			this.activity.sendCodeButton.setEnabled(false);
		} else {
			int enabledColor = this.activity.getResources().getColor(R.color.white);
			this.activity.sendCodeButton.setTextColor(enabledColor);
			this.activity.sendCodeButton.setEnabled(true);
		}

	}
}
