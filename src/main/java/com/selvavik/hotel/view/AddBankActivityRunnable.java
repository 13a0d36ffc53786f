/*
 * Runnable that, when run, calls ViewUtility.showSoftInput to show the soft keyboard for the
 * bankIdInput field of the AddBankActivity it was built with.
 */
package com.selvavik.hotel.view;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ViewUtility;

final class AddBankActivityRunnable implements Runnable {
    final AddBankActivity activity;

    AddBankActivityRunnable(AddBankActivity addBankActivity) {
        this.activity = addBankActivity;
        // Reference for the Nuwa hotfix library
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void run() {
        ViewUtility.showSoftInput(this.activity, this.activity.bankIdInput);
    }
}
