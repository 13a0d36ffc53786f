package com.selvavik.hotel.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast maker under the name some screens use; makeText gives a ToastWrapper, as ToastUtil does.
 */
public final class InnToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private InnToast() {
    }

    public static ToastWrapper makeText(Context context, String text, int duration) {
        return ToastUtil.makeText(context, text, duration);
    }
}
