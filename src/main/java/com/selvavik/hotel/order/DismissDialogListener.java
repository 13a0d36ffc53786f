/*
 * Negative button of the alert that the web cancel callback shows when cancelling fails. Clicking
 * it only closes the alert, so the order stays as it was.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissDialogListener extends DialogButtonListener
{
	final CancelWebCallback cb;
	
    DismissDialogListener(CancelWebCallback cb)
    {
        super();
        this.cb = cb;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
