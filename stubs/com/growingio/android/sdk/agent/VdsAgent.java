// Stand-in for the GrowingIO SDK (com.growingio.android.sdk): no analytics are collected.
package com.growingio.android.sdk.agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/** Hooks the GrowingIO build step puts into app code; only showToast does anything (it shows the toast). */
public class VdsAgent {
    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }
}
