/*
 * Applies the messages that AuthPicCodeCallback and the phone-verify callback post to AuthPic, on
 * the looper this handler is bound to. It either loads the code image from the URL in message.obj
 * or shows message.obj as a short toast.
 */
package com.selvavik.hotel.view;

import android.widget.Toast;
import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.widget.ToastUtil;

final class AuthPicMessageHandler extends Handler {

    final AuthPic authPic;

    AuthPicMessageHandler(AuthPic authPic) {
        this.authPic = authPic;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // 1: show the loaded code image, 2: show an error message
            case 1:
                // Logs the display height and width for debugging only; nothing below uses these
                // values.
                LogUtil.debug("SystemDis", "Height:" + this.authPic.getWindowManager().getDefaultDisplay().getHeight() + "Width" + this.authPic.getWindowManager().getDefaultDisplay().getWidth());
                this.authPic.codeImageView.loadImage(message.obj.toString());
                // Hides the loading view that AuthPicResendClickListener makes visible when a new
                // code is requested.
                this.authPic.loadingView.setVisibility(View.GONE);
                return;
            case 2:
                ToastUtil.showToastWithDuration(this.authPic, message.obj.toString(), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
