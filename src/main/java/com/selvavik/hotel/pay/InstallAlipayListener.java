/*
 * Button handler for the install choice in the missing-Alipay dialog. It dismisses the dialog and
 * starts DownloadAlipayService through the checker's context. The pending payment is not resumed
 * here.
 */
package com.selvavik.hotel.pay;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class InstallAlipayListener extends DialogButtonListener {
    final AlipayPayer payer;
    final AlipayChecker checker;

    InstallAlipayListener(AlipayPayer alipayPayer, AlipayChecker alipayChecker) {
        payer = alipayPayer;
        checker = alipayChecker;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AlipayChecker alipayChecker = this.checker;
        alipayChecker.context.startService(new Intent(alipayChecker.context, DownloadAlipayService.class));
    }
}
