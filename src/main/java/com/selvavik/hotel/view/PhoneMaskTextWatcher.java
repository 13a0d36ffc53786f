/*
 * Watches a phone field and tags the watched view with Boolean true when the typed text equals the
 * stored phone, and false otherwise. A masked form of the stored phone also counts as equal, so
 * callers can tell from the tag alone whether the number was really edited.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class PhoneMaskTextWatcher implements TextWatcher {
	final UserInfoActivity activity;
	private View view;
	private String originalPhone;

	PhoneMaskTextWatcher(UserInfoActivity userInfoActivity,
			View watchedView, String phone, byte unused) {
		this(userInfoActivity, watchedView, phone);
		Class<Hack> hackClass = Hack.class;
	}

	private PhoneMaskTextWatcher(UserInfoActivity userInfoActivity,
			View watchedView, String phone) {
		this.activity = userInfoActivity;
		this.view = watchedView;
		this.originalPhone = phone;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (editable != null) {
			String str = editable.toString().trim();
			// a masked number that still matches the stored one counts as unchanged
			if ((!TextUtils.isEmpty(str)) && (str.contains("*"))
					&& (str.length() == this.originalPhone.length())) {
				// Example: stored "13800001111" shown as "138****1111" splits into "138", three
				// empty strings and "1111". The first part occurs in the stored number and the
				// last equals its final four digits, so the text is treated as the stored number.
				String[] parts = str.split("\\*");
				if ((this.originalPhone.contains(parts[0]))
						&& (parts[(-1 + parts.length)]
								.equals(this.originalPhone.substring(this.originalPhone
										.length() - 4,
										this.originalPhone.length()))))
					str = this.originalPhone;
			}
			// Empty text never equals a non-empty stored number, so clearing the field tags the
			// view false.
			if (TextUtils.equals(str, this.originalPhone))
				this.view.setTag(Boolean.valueOf(true));
			else {
				this.view.setTag(Boolean.valueOf(false));
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
	}
}
