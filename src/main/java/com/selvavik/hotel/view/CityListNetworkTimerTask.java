/*
 * Timer job that checks for network access on the Timer's own thread. When the network is
 * available it posts message 104 to the activity's message handler, which reloads the cities and
 * cancels the timer.
 */
package com.selvavik.hotel.view;

import android.os.Message;

import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.webhacker.RegexUtils;

import java.util.TimerTask;

/**
 * 网络任务
 */
final class CityListNetworkTimerTask extends TimerTask {
    /**
     * CityListActivity.
     */
    final CityListActivity activity;

    /**
     * 城市列表定时修改网络状态
     *
     * @param activity CityListActivity
     */
    CityListNetworkTimerTask(CityListActivity activity) {
        this.activity = activity;
    }

    // 执行网络的监测
    @Override
    public final void run() {
        // Logs the time this run was scheduled for, as read from the activity's network task.
        LogUtil.debug("NETWORK", "" + this.activity.networkTask.scheduledExecutionTime());
        if (RegexUtils.isNetworkAvailable()) {
            Message msg = Message.obtain();
            msg.what = 104;
            this.activity.messageHandler.sendMessage(msg);
        }
    }
}
