/*
 * Tapping the passcode view calls its retry, which shows progress, hides the prompt and sends the
 * request again.
 */
package com.selvavik.hotel.webhacker.view;

import android.view.View;

/**
 * 点击重试
 */
final class PasscodeClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        view.retry();
    }

    final PasscodeView view;

    PasscodeClickListener(PasscodeView view) {
        this.view = view;
    }
}
