/*
 * Validates the name and phone typed on the user-info screen, then closes the screen, shows a
 * toast, or saves. When both fields are tagged true as unchanged it just closes. Otherwise both
 * fields must be non-empty, and a masked phone matching the stored one is treated as the stored
 * phone. It saves only when the name is unchanged or all Chinese characters, and the phone is
 * unchanged or valid.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.PhoneUtils;
import com.selvavik.hotel.widget.ToastUtil;

final class UserInfoSaveClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoSaveClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final void onClick(View view) {
		this.activity.name = this.activity.nameEdit.getText().toString().trim();
		this.activity.phone = this.activity.phoneEdit.getText().toString().trim();
		// The tags are Booleans set by text watchers on the fields; a missing tag counts as
		// changed.
		if (this.activity.nameEdit.getTag() != null && 
				(Boolean) this.activity.nameEdit.getTag()
				&& this.activity.phoneEdit.getTag() != null && 
				(Boolean) this.activity.phoneEdit.getTag())
			activity.closeActivity();
		else if (TextUtils.isEmpty(this.activity.name))
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "输入姓名~", Toast.LENGTH_SHORT)
					.show();
		else if (TextUtils.isEmpty(this.activity.phone))
			ToastUtil.showToastWithDuration(InnmallApp.getInstance(), "输入手机号码~",
					Toast.LENGTH_SHORT).show();
		else {
			// a masked number that still matches the stored one counts as unchanged
			if ((!TextUtils.isEmpty(this.activity.phone))
					&& (this.activity.phone.contains("*"))
					&& (this.activity.phone.length() == this.activity.originalPhone
							.length())) {
				// Same masking rule as the text watcher: "138****1111" with stored "13800001111"
				// is replaced by the stored number, so it passes the unchanged-phone check below.
				String[] parts = this.activity.phone.split("\\*");
				if ((this.activity.originalPhone.contains(parts[0]))
						&& (parts[(-1 + parts.length)]
								.equals(this.activity.originalPhone.substring(this.activity.originalPhone
										.length() - 4,
										this.activity.originalPhone.length()))))
					this.activity.phone = this.activity.originalPhone;
			}
			// 一 to 龥 spans the common CJK ideograph block, so a changed name may contain only
			// those characters; any letter, digit or space fails.
			if ((TextUtils.equals(this.activity.name,
					this.activity.originalName))
					|| (this.activity.name.matches("^[一-龥]+$")))
				if ((TextUtils.equals(this.activity.phone,
						this.activity.originalPhone))
						|| (PhoneUtils.isValidPhone(this.activity.phone)))
					this.activity.saveUserInfo();
				else
					ToastUtil.showToastWithDuration(InnmallApp.getInstance(),
							"输入有效手机号码~", Toast.LENGTH_SHORT).show();
			else
				ToastUtil.showToastWithDuration(InnmallApp.getInstance(),
						"姓名不能使用字母或数字~", Toast.LENGTH_SHORT).show();
		}
	}
}
