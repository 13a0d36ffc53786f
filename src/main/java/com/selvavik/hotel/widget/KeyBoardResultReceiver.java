/*
 * A ResultReceiver for input-method show and hide requests that stores the last result code. It
 * calls refresh on its Refreshable listener only when the code is RESULT_HIDDEN.
 */
package com.selvavik.hotel.widget;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardResultReceiver extends ResultReceiver {

    Refreshable listener;

    public KeyBoardResultReceiver() {
        // With a null Handler, onReceiveResult is not posted to a Looper; it runs on the thread
        // that delivers the result.
        super(null);
    }

    private int resultCode = -1;

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The code is kept even when no listener is set.
        this.resultCode = resultCode;
        if (listener != null) {
            switch (resultCode) {
                case InputMethodManager.RESULT_HIDDEN:
                    listener.refresh();
                    break;
            }
        }
    }

    public final void setListener(Refreshable listener) {
        this.listener = listener;
    }

}
