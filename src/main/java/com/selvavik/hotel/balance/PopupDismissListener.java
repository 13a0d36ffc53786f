/*
 * Dismiss handler for a popup on the account details screen: when the popup closes, it asks the
 * activity to restore its window alpha.
 */
package com.selvavik.hotel.balance;

import android.widget.PopupWindow;

import cn.jiajixin.nuwa.Hack;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final AccountDetailsActivity activity;
	
    PopupDismissListener(AccountDetailsActivity accountdetailsactivity) {
    	activity = accountdetailsactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onDismiss() {
        activity.restoreWindowAlpha();
    }
}
