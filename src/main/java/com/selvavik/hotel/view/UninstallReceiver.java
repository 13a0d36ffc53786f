/*
 * Logs every broadcast it receives under the "uninstall" tag, with the intent and its package, and
 * does nothing else.
 */
package com.selvavik.hotel.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.utility.LogUtil;

/**
 * 应用卸载监听
 */
public class UninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("uninstall", intent + intent.getPackage());
    }
}
