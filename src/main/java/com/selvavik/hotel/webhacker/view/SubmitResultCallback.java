/*
 * Finishes the form after a submit started by SubmitClickListener, or keeps it open and shows the
 * error.
 */
package com.selvavik.hotel.webhacker.view;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交结果回调
 */
final class SubmitResultCallback implements JsResponseCallback {
    final SubmitClickListener submitListener;

    SubmitResultCallback(SubmitClickListener listener) {
        submitListener = listener;
    }

    @Override
    public final void onResult(Map<String, Object> result, AsyncDialogTask asyncTask, int success, String message) {
        // On status 1, the response map becomes the activity result's data, the result is marked
        // not cancelled and the activity closes.
        if (success == 1) {
            submitListener.activity.result.data = (HashMap) result;
            submitListener.activity.result.canceled = false;
            submitListener.activity.finish();
        } else {
            // On any other status, a present passcode view fetches a new image before the message
            // is shown as a toast.
            if (submitListener.activity.passcodeView != null)
                submitListener.activity.passcodeView.retry();
            ToastUtil.showMessageToast(submitListener.activity, message);
        }
    }
}
