/*
 * Receives the result of a picture-code request and forwards it to the AuthPic screen's handler as
 * a Message. A message with what 1 carries the code image URL, and one with what 2 carries an
 * error text.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.AuthPicUrl;
import com.selvavik.hotel.task.TaskListener;

final class AuthPicCodeCallback implements TaskListener {

    final AuthPic authPic;

    AuthPicCodeCallback(AuthPic authPic) {
        this.authPic = authPic;
    }

    @Override // com.selvavik.hotel.task.TaskListener
    public final void onTaskResult(Object obj, Exception exc) {
        AuthPicUrl authPicUrl = (AuthPicUrl) obj;
        // A stat other than 1 with no exception sends nothing. Stat 1 with a null result or an
        // empty codeUrl also sends nothing.
        if (authPicUrl != null && authPicUrl.getStat() == 1) {
            if (authPicUrl.result != null && !TextUtils.isEmpty(authPicUrl.result.codeUrl)) {
                Message.obtain(this.authPic.handler, 1, authPicUrl.result.codeUrl).sendToTarget();
            }
        } else if (exc != null) {
            // If the exception has no message, its toString() is sent instead, so the handler
            // always gets non-null text.
            Message.obtain(this.authPic.handler, 2, exc.getMessage() != null ? exc.getMessage() : exc.toString()).sendToTarget();
        }
    }
}
