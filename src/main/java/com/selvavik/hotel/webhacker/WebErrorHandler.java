package com.selvavik.hotel.webhacker;

import android.app.Activity;
import android.text.TextUtils;

import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * Shows the error of a failed chain-site action: the action's "ErrorMsg" when it gave one, else
 * msg, else a generic text.
 */
public final class WebErrorHandler {
    private WebErrorHandler() {
    }

    public static void handle(Activity activity, String msg, Map<String, Object> result) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = msg;
        if (result != null && result.get("ErrorMsg") != null
                && !TextUtils.isEmpty(result.get("ErrorMsg").toString())) {
            text = result.get("ErrorMsg").toString();
        }
        if (TextUtils.isEmpty(text)) {
            text = "预订失败，请稍后重试~";
        }
        ToastUtil.showToastWithDuration(activity, text, ToastUtil.durationLong).show();
    }
}
