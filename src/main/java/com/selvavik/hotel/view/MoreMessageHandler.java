/*
 * Handler that switches the More screen from loading to retry state: it shows the message object's
 * text in retryTips, reveals refreshLayout and hides the progress bar.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import cn.jiajixin.nuwa.Hack;

final class MoreMessageHandler extends Handler {
    final MoreActivity activity;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates it.
     */
    MoreMessageHandler(MoreActivity activity) {
        this.activity = activity;
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // message.obj must be non-null, because toString is called on it.
        this.activity.retryTips.setText(message.obj.toString());
        this.activity.refreshLayout.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
