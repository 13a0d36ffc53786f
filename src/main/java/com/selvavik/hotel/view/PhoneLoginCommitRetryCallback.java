/*
 * Applies the same result handling as PhoneLoginCommitCallback to a phone-login submit. A null
 * result reports the exception, a non-1 status toasts the server message, and status 1 with a
 * non-empty token broadcasts the login and closes the activity.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.UserAuthResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class PhoneLoginCommitRetryCallback implements TaskCallback {
    final PhoneLoginCommitActivity activity;

    PhoneLoginCommitRetryCallback(PhoneLoginCommitActivity phoneLoginCommitActivity) {
        this.activity = phoneLoginCommitActivity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncDialogTask, Exception exception) {
        UserAuthResult userAuthResult = (UserAuthResult) obj;
        // A null result means the task failed, and only the exception is left to report.
        if (userAuthResult == null) {
            ExceptionMessages.getErrorMessage(this.activity, exception);
        } else if (userAuthResult.getStat() == 1) {
            // When the token is null or empty, nothing happens: no event, no toast, and no finish.
            if (!TextUtils.isEmpty(userAuthResult.getToken())) {
                EventBus.getDefault().post(new LoginStateEvent(true));
                this.activity.finish();
            }
        } else {
            ToastUtil.showMessageToast(this.activity, userAuthResult.getMsg());
        }
    }
}
