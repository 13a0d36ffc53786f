// Stand-in for the Alipay secure-payment service interface (com.alipay.android.app, AIDL): plain, no service behind it.
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;

public interface IAlixPay extends IInterface {

    abstract class Stub {
        /** There is no Alipay service here, so no binder gives an interface. */
        public static IAlixPay asInterface(IBinder binder) {
            return null;
        }
    }
}
