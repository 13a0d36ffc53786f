/*
 * Takes the remote Alipay binder and stores it as an IAlixPay proxy on the payer. It then wakes
 * one thread waiting on the payer's lock; a disconnect clears the stored service.
 */
package com.selvavik.hotel.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlipayServiceConnection
  implements ServiceConnection
{
  final MobileSecurePayer payer;

  AlipayServiceConnection(MobileSecurePayer payer)
  {
    this.payer = payer;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    synchronized (this.payer.lock)
    {
      this.payer.service = IAlixPay.Stub.asInterface(binder);
      // notify is only legal while holding this monitor, and it wakes one waiter, which then sees
      // service already set.
      this.payer.lock.notify();
      return;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.payer.service = null;
  }
}
