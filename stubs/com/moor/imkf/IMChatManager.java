// Stand-in for the 7moor customer-service SDK (com.moor.imkf): no chat server; init always succeeds.
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * init() marks the SDK ready; the listener, which callers set after init(), is told on the main
 * thread that init succeeded.
 */
public class IMChatManager {
    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialised;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
        this.initialised = true;
    }

    public void setOnInitListener(final InitListener listener) {
        if (listener == null || !initialised) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.oninitSuccess();
            }
        });
    }
}
