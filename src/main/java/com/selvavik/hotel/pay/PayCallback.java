/*
 * Receiver of payment outcomes: onPayResult gets true on success and false otherwise.
 */
package com.selvavik.hotel.pay;

import cn.jiajixin.nuwa.Hack;

public abstract class PayCallback
{
    public PayCallback()
    {
        Class<Hack> hackClass = Hack.class;
    }

    public abstract void onPayResult(boolean isSuccess);
}
