package com.selvavik.hotel.webhacker;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskManager;

import java.util.Map;

/**
 * One chain-site action run for a brand's stored session, without a screen of its own: send()
 * starts it and returns at once; the WebCallback is told the outcome on the main thread.
 */
public final class WebRequest {
    /** The action run when send() names none: log in again with the stored credentials. */
    static final String DEFAULT_ACTION = "refresh";
    private final Context context;
    private final String ruleKey;

    public WebRequest(Context context, String ruleKey) {
        this.context = context;
        this.ruleKey = ruleKey;
    }

    /**
     * Runs action (the default action when null) with params (may be null); useSession adds the
     * stored session values to the params; showProgress shows the progress dialog.
     */
    public void send(String action, final WebCallback callback, Map<String, Object> params, boolean useSession,
                     boolean showProgress) {
        ActionTask task = ActionTask.create(context, action == null ? DEFAULT_ACTION : action, ruleKey);
        task.setShowDialog(showProgress);
        task.useSession = useSession;
        if (params != null) {
            task.setParams(params);
        }
        task.addCallback(new JsResponseCallback() {
            @Override
            public void onResult(Map<String, Object> result, AsyncDialogTask t, int stat, String msg) {
                if (callback != null) {
                    callback.onPointResult(t, result, stat == 1, msg);
                }
            }
        });
        TaskManager.getInstance().execute(task);
    }
}
