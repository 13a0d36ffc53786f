/*
 * Holds the state shared by the Alipay service helpers. AlipayServiceConnection sets service and
 * notifies lock when the binder arrives, and clears service on disconnect. The remaining fields
 * record the activity, a bound flag and the mode given at construction.
 */
package com.selvavik.hotel.pay;

import android.app.Activity;
import android.content.ServiceConnection;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class MobileSecurePayer
{
  static String TAG = "MobileSecurePayer";
  Activity activity = null;
  boolean bound = false;
  private IRemoteServiceCallback callback = new AlipayRemoteCallback(this);
  private ServiceConnection connection = new AlipayServiceConnection(this);
  Integer lock = Integer.valueOf(0);
  private int mode = 2;
  /**
   * Null until onServiceConnected runs; any thread reading it should wait on lock first.
   */
  IAlixPay service = null;

  public MobileSecurePayer(int mode)
  {
    this.mode = mode;
  }
}
