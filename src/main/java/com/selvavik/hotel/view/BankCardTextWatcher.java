/*
 * Fills in the bank name on the add-card screen while a card number is typed, reading the number
 * from the activity's input rather than from the edited text passed in.
 */
package com.selvavik.hotel.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.selvavik.hotel.utility.BankCardUtils;

final class BankCardTextWatcher implements TextWatcher {
	
	final AddBankActivity activity;
	
	BankCardTextWatcher(AddBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String cardId = activity.bankIdInput.getInputText();
		// For example, five characters clear the name and the sixth starts a lookup.
		if (TextUtils.isEmpty(cardId) || cardId.length() < 6) {
			this.activity.bankNameView.setText("");
			return;
		}
		
		// A lookup runs only while the name is empty, so a shown name stays until the number drops
		// below six characters; without a local match the name is queried with a BankNameCallback
		// holding the card number.
		if (TextUtils.isEmpty(activity.bankNameView.getText().toString())) {
			String bankName = BankCardUtils.getBankName(cardId);
			if(!TextUtils.isEmpty(bankName)){
				this.activity.bankNameView.setText(bankName);
			}else{
				BankNameCallback callback = new BankNameCallback(this.activity, cardId);
				BankCardUtils.queryBankName(this.activity, cardId,callback);
			}
		}
	}
}
