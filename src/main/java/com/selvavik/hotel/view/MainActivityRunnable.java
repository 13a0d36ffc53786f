/*
 * Runnable that switches MainActivity to its user-center tab each time it is run.
 */
package com.selvavik.hotel.view;

final class MainActivityRunnable implements Runnable {
    final MainActivity activity;
    MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // 回到个人中心
        activity.showUserCenterTab();
    }
}
