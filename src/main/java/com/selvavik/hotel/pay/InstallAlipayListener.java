package com.selvavik.hotel.pay;

import android.content.DialogInterface;
import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class InstallAlipayListener extends DialogButtonListener {
    final AlipayPayer payer;
    final AlipayChecker checker;

    InstallAlipayListener(AlipayPayer paramAlipayPayer, AlipayChecker paramAlipayChecker) {
        payer = paramAlipayPayer;
        checker = paramAlipayChecker;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        AlipayChecker localAlipayChecker = this.checker;
        localAlipayChecker.context.startService(new Intent(localAlipayChecker.context, DownloadAlipayService.class));
    }
}
