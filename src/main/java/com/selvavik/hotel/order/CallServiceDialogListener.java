/*
 * Positive button of the alert shown when a web cancel fails: it dials the order's phone number
 * and then closes the alert.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.DialogButtonListener;

final class CallServiceDialogListener extends DialogButtonListener
{
	/**
	 * Kept only to reach the detail activity, whose order supplies the number when the button is
	 * clicked.
	 */
	final CancelWebCallback cb;
	
    CallServiceDialogListener(CancelWebCallback cb)
    {
        super();
        this.cb = cb;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        ViewUtility.dialNumber(cb.activity, cb.activity.order.getTel400());
        dialoginterface.dismiss();
    }
}
