/*
 * Button handler for the cancel choice in the missing-Alipay dialog. It only dismisses the dialog,
 * so no payment starts and no callback is told.
 */
package com.selvavik.hotel.pay;

import android.content.DialogInterface;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissPayDialogListener extends DialogButtonListener
{
  final AlipayPayer payer;
  DismissPayDialogListener(AlipayPayer alipayPayer) { payer = alipayPayer; Class<Hack> hackClass = Hack.class; }
  @Override
  public final void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
