/*
 * Asynchronous task whose data step returns InnmallApi.signAlipay applied to the path given at
 * construction.
 */
package com.selvavik.hotel.pay;

import android.content.Context;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class ProtocolRequestTask extends AsyncDialogTask
{
  String path;

  @Override
  protected final Object fetchData()
  {
    return InnmallApi.signAlipay(this.path);
  }

  public ProtocolRequestTask(Context context, String path)
  {
    super(context);
    this.path = path;
  }
}
