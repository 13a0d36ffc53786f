package com.renrovel.pushmsg;

import android.util.Log;

/**
 * The push polling worker that NotificationService starts once. No push server is set up for
 * it, so it only notes that it ran and ends; messages reach the app as NotificationService
 * intents.
 */
public class PushWorker extends Thread {

    public PushWorker() {
        super("PushWorker");
    }

    @Override
    public void run() {
        Log.d("PushWorker", "push worker started, no push server configured");
    }
}
