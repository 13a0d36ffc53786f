package com.renrovel.pushmsg;

/**
 * Holds the one listener that NotificationService hands push messages to.
 */
public class PushManager {

    /**
     * Receives each push message NotificationService is started with.
     */
    public interface OnPushMessageListener {
        void onPushMessage(PushMessage message);
    }

    private static OnPushMessageListener listener;

    public static OnPushMessageListener getListener() {
        return listener;
    }

    public static void setListener(OnPushMessageListener pushListener) {
        listener = pushListener;
    }
}
