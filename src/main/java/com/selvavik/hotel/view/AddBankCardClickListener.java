/*
 * Handles the "add card" row of the bank-card selection dialog. A click starts AddBankActivity
 * from the dialog's owning activity, then dismisses the dialog.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.view.View;

final class AddBankCardClickListener implements View.OnClickListener {

    final BankCardSelectDialog dialog;

    AddBankCardClickListener(BankCardSelectDialog bankCardSelectDialog) {
        this.dialog = bankCardSelectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddBankActivity.start(this.dialog.activity);
        this.dialog.dismiss();
    }
}
