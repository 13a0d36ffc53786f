/*
 * Receives the amount text that InputMoneyDialog accepted, exactly as the user typed it.
 */
package com.selvavik.hotel.pay;

public abstract interface OnAmountConfirmedListener
{
  public abstract void onAmountConfirmed(String amount);
}
