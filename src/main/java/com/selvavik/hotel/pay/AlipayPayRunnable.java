/*
 * Runs an Alipay payV2 call and posts the outcome to the given Handler. The message carries the
 * SDK's result map on success, or the exception's text on failure. Both cases use the same what
 * value, so the receiver must tell them apart by the type of obj.
 */
package com.selvavik.hotel.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

final class AlipayPayRunnable
  implements Runnable
{
  final Activity activity;
  final int messageWhat;
  final String orderInfo;
  final MobileSecurePayer payer;
  final Handler handler;

  AlipayPayRunnable(MobileSecurePayer payer, Activity activity, String orderInfo, Handler handler)
  {
    this.payer = payer;
    this.activity = activity;
    this.orderInfo = orderInfo;
    // Fixed at 1 for every instance; the constructor takes no code from the caller.
    this.messageWhat = 1;
    this.handler = handler;
  }

  @Override
  public final void run()
  {
    try
    {
      // payV2 blocks until the payment flow ends, which is why this work lives in a Runnable
      // rather than on the caller's thread.
      Map<String, String> result = new PayTask(this.activity).payV2(this.orderInfo, false);
      Message resultMessage = new Message();
      resultMessage.what = this.messageWhat;
      resultMessage.obj = result;
      this.handler.sendMessage(resultMessage);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Message errorMessage = new Message();
      errorMessage.what = this.messageWhat;
      errorMessage.obj = e.toString();
      this.handler.sendMessage(errorMessage);
    }
  }
}
