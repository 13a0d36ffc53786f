package com.selvavik.hotel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.selvavik.hotel.protocol.model.VarifyPhone;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.http.exception.ExceptionMessages;

/**
 * Handles the phone-verification result for AuthPic.
 */
final class VerifyPhoneCallback implements TaskCallback {

    final AuthPic authPic;

    VerifyPhoneCallback(AuthPic authPic) {
        this.authPic = authPic;
    }

    @Override // com.selvavik.hotel.task.TaskCallback
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncDialogTask, Exception exc) {
        VarifyPhone varifyPhone = (VarifyPhone) obj;
        if (varifyPhone != null) {
            if (varifyPhone.getStat() == 1) {
                // With validateCode "1", the server message is posted and a new code image is
                // requested, and the screen stays for another try. Any other value opens
                // PhoneLoginCommitActivity with the phone number and the update flag, and AuthPic
                // closes with a left transition.
                if (varifyPhone.validateCode != null && "1".equals(varifyPhone.validateCode)) {
                    Message.obtain(this.authPic.handler, 2, varifyPhone.getMsg()).sendToTarget();
                    this.authPic.requestAuthPic();
                } else {
                    Intent intent = new Intent(this.authPic, PhoneLoginCommitActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", this.authPic.phone);
                    bundle.putBoolean("AuthPicRight", true);
                    bundle.putBoolean("UpDatePhone", this.authPic.updatePhone);
                    intent.putExtras(bundle);
                    this.authPic.startActivity(intent);
                    this.authPic.finish();
                    ActivityAnimator.overrideLeftTransition(this.authPic);
                }
            } else {
                ToastUtil.showMessageToast(this.authPic, varifyPhone.getMsg());
            }
        } else {
            // A null result is passed with its exception to ExceptionMessages.
            ExceptionMessages.getErrorMessage(this.authPic, exc);
        }
    }
}
