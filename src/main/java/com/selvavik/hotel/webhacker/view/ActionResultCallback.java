/*
 * Reacts to the outcome of a button action started by ActionClickListener. On any status other
 * than 1, it clears that listener's text field and shows the message as a long toast; status 1
 * does nothing.
 */
package com.selvavik.hotel.webhacker.view;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

/**
 * 操作接口返回处理
 */
final class ActionResultCallback implements JsResponseCallback {
    final ActionClickListener listener;

    ActionResultCallback(ActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(Map<String, Object> result, AsyncDialogTask asyncTask, int success, String message) {

        if (success != 1) {
            listener.textField.setText("");
            ToastUtil.showToastWithDuration(listener.activity, message, ToastUtil.durationLong).show();
        }
    }
}
