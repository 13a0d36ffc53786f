/*
 * Asks the user for an amount of money. show builds the dialog with a listener. onCreate inflates
 * the layout, injects the annotated views, wires the background to dismiss and the two buttons to
 * onClick, and opens the keyboard shortly after. Confirm checks the text and, when it is valid,
 * hands it unchanged to the listener before dismissing.
 */
package com.selvavik.hotel.pay;

import android.view.WindowManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

public final class InputMoneyDialog extends Dialog implements View.OnClickListener {
	@InjectView(R.id.backbg)
	View backgroundView;

	@InjectView(R.id.money_et)
	EditText moneyEditText;

	@InjectView(R.id.cancel_tv)
	TextView cancelTextView;

	@InjectView(R.id.confirm_tv)
	TextView confirmTextView;

	OnAmountConfirmedListener listener;

	private InputMoneyDialog(Context context, OnAmountConfirmedListener listener) {
		super(context, R.style.topShowDialog);
		this.listener = listener;
	}

	public static void show(Context context, OnAmountConfirmedListener listener) {
		new InputMoneyDialog(context, listener).show();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Panning keeps the amount field visible when the soft keyboard opens over the dialog.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.inputmoney_dialog);
		// Fills the @InjectView fields; they are null until this runs, so it must precede the
		// listener setup below.
		ViewInjector.injectViews(this, this, 0);
		this.backgroundView.setOnClickListener(new DismissClickListener(this));
		this.cancelTextView.setOnClickListener(this);
		this.confirmTextView.setOnClickListener(this);
		// The 100 ms delay lets the field attach and lay out before the keyboard is requested for
		// it.
		this.moneyEditText.postDelayed(new ShowKeyboardRunnable(this), 100L);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm_tv:
			String str = this.moneyEditText.getText().toString();
			if (TextUtils.isEmpty(str)) {
				ToastUtil.showMessageToast(getContext(), "请输入金额~");
				return;
			}
			float f = 0.0F;
			try {
				f = Float.parseFloat(str);
			} catch (Exception e) {
				// not a number: treated as 0
			}
			// Examples: "0.005" parses to 0.005 and is rejected, "abc" fails to parse, stays 0 and
			// is rejected, and "-3" is rejected. "12.5" passes, and the listener receives "12.5"
			// exactly as typed.
			if (f < 0.01F) {
				ToastUtil.showMessageToast(getContext(), "请输入正确的金额~");
				return;
			}
			// A missing listener still lets the dialog close.
			if (this.listener != null)
				this.listener.onAmountConfirmed(str);
			dismiss();
			return;
		case R.id.cancel_tv:
			dismiss();
			return;
		}
	}
}
