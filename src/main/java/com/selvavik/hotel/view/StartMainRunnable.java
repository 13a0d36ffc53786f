/*
 * Runnable whose only action is to call enterMain on the welcome activity it holds.
 */
package com.selvavik.hotel.view;

final class StartMainRunnable implements Runnable {
    final WelcomeActivity activity;
        StartMainRunnable(final WelcomeActivity activity){
            this.activity = activity;
        }
        @Override
        public final void run() {
            activity.enterMain();
        }
}
