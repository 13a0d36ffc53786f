/*
 * Screen where the user enters a card number. The add button packs that number and the displayed
 * bank name into a BankCard. It returns the card to the caller as the "card" extra with RESULT_OK
 * and closes. start opens the screen with request code 1, so the caller's onActivityResult
 * receives the card under that code. An empty number keeps the screen open and only plays a fade
 * animation and shows a toast.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.model.BankCardResult.BankCard;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.webhacker.RegexUtils;
import com.selvavik.hotel.widget.FadeAnimation;
import com.selvavik.hotel.widget.InnEditText;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

public class AddBankActivity extends InnBaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * The annotated fields are used right after setContentView in onCreate, so they must be filled
	 * by then.
	 */
	@InjectView(id = R.id.add_btn)
	View addButton;

	@InjectView(id = R.id.bank_id_tv)
	InnEditText bankIdInput;

	@InjectView(id = R.id.bank_name_tv)
	TextView bankNameView;

	@Override
	protected final String getPageName() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_addbank);
		this.setTitle("添加银行卡");
		this.setTitleClickListener(null);
		this.addButton.setOnClickListener(this);

		bankIdInput.addTextChangedListener(new BankCardTextWatcher(this));
		// The runnable runs once, 800 ms later, on the input view's message queue.
		bankIdInput.postDelayed(new AddBankActivityRunnable(this), 800);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_btn:
			try {
				BankCard bankCard = new BankCard();
				final InnEditText editText = bankIdInput;

				String inputText = editText.getInputText();
				// On an empty number the exception jumps to the empty catch below, so no result is
				// set and the screen stays open for another try.
				if (TextUtils.isEmpty(inputText)) {
					editText.startAnimation(new FadeAnimation(editText));
					String message = "请输入正确的卡号";
					if (!TextUtils.isEmpty(message)) {
						ToastUtil.showToastWithDuration(InnmallApp.getInstance(), 
								message, ToastUtil.durationShort)
								.show();
					}
					throw new Exception();
				}

				String regex = "";
				if (TextUtils.isEmpty(regex)) {
					// do nothing
				} else {
					String temp = RegexUtils.match(inputText, regex);
					if (TextUtils.isEmpty(temp)) {
						editText.startAnimation(new FadeAnimation(editText));
						String message = "请输入正确的卡号";
						if (!TextUtils.isEmpty(message)) {
							ToastUtil.showToastWithDuration(InnmallApp.getInstance(), 
									message, ToastUtil.durationShort)
									.show();
						}
						throw new Exception();
					}
				}

				bankCard.cardno = inputText;
				// The bank name is whatever the text view shows at the moment of the click.
				bankCard.bankname = bankNameView.getText().toString();
				
				Intent intent = new Intent();
				intent.putExtra("card", bankCard);
				
				// The result is set before closeActivity so that it is delivered when the screen
				// finishes.
				setResult(Activity.RESULT_OK, intent);
				closeActivity();
			} catch (Exception e) {
			}

			break;
		}
	}
	
	@Override
	public final void closeActivity() {
		super.closeActivity();
		ActivityAnimator.overrideBackTransition(AddBankActivity.this);
	}
	
	public static final void start(Activity activity){
		 Intent intent = new Intent(activity,AddBankActivity.class);
		 activity.startActivityForResult(intent, 1);
		// The slide-in transition is applied right after launching, on the calling activity.
		ActivityAnimator.overrideLeftTransition(activity);
	}
}
