/*
 * Dismisses the BankCardSelectDialog it was built with. The dialog attaches it to its background
 * view, so tapping that view closes the dialog.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    final BankCardSelectDialog dialog;

    DialogDismissClickListener(BankCardSelectDialog bankCardSelectDialog) {
        this.dialog = bankCardSelectDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
