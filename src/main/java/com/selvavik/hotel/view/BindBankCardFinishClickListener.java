/*
 * When the attached view is clicked, closes BindBankCardActivity through its close() method,
 * without setting a result here.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class BindBankCardFinishClickListener implements View.OnClickListener {

    final BindBankCardActivity activity;

    BindBankCardFinishClickListener(BindBankCardActivity bindBankCardActivity) {
        this.activity = bindBankCardActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.close();
    }
}
