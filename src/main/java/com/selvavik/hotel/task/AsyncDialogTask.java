package com.selvavik.hotel.task;

import android.app.Activity;
import android.content.Context;

import com.selvavik.hotel.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseTask whose background work is fetchData(). On the main thread it first shows a progress
 * dialog when asked (only for a live Activity context) and calls onDialogShown(); after the work
 * it closes the dialog and hands the result, or the exception fetchData threw, to postResult and
 * then to every TaskCallback and TaskListener. With checkActivityState set, nothing is delivered
 * once the Activity is finishing.
 */
public abstract class AsyncDialogTask<T> extends BaseTask<Object> {
    protected Context context;
    /** The exception fetchData threw in the last run, or null. */
    protected Exception exception;
    protected boolean showProgress = true;
    protected boolean checkActivityState = false;

    private String message;
    private CustomProgressDialog progressDialog;
    private boolean keepDialog;
    private final List<TaskCallback> callbacks = new ArrayList<TaskCallback>();
    private final List<TaskListener> listeners = new ArrayList<TaskListener>();

    public AsyncDialogTask(Context context) {
        this.context = context;
    }

    public AsyncDialogTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    public AsyncDialogTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * The background work; runs on a worker thread.
     */
    protected abstract T fetchData() throws Exception;

    /**
     * Called on the main thread with the result before the callbacks.
     */
    protected void postResult(Object result) {
    }

    /**
     * Called on the main thread before fetchData, after the progress dialog (if any) is shown.
     */
    protected void onDialogShown() {
    }

    public final void addCallback(TaskCallback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                callbacks.add(callback);
            }
        }
    }

    public final void setCallback(TaskCallback callback) {
        addCallback(callback);
    }

    public final void setListener(TaskCallback callback) {
        addCallback(callback);
    }

    public final void addListener(TaskListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
    }

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public final void setCheckActivityState(boolean checkActivityState) {
        this.checkActivityState = checkActivityState;
    }

    public final void setMessage(String message) {
        this.message = message;
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    public final CustomProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Shares a dialog another task opened: this task shows its message in it and closes it when
     * done; dismissing it cancels this task. null makes the task open its own dialog.
     */
    public final void setProgressDialog(CustomProgressDialog dialog) {
        this.progressDialog = dialog;
        if (dialog != null) {
            dialog.setTask(this);
        }
    }

    /**
     * Leaves the progress dialog open after this task finishes, for a follow-up task to take over
     * through setProgressDialog.
     */
    public final void keepDialogOpen() {
        this.keepDialog = true;
    }

    public final void execute() {
        TaskManager.execute(this);
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && isLiveActivity()) {
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(context, message, this);
            } else {
                progressDialog.setTask(this);
                if (message != null) {
                    progressDialog.setMessage(message);
                }
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        onDialogShown();
    }

    @Override
    protected Object doInBackground() {
        exception = null;
        try {
            return fetchData();
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        dismissDialog();
        if (checkActivityState && !isLiveActivity()) {
            return;
        }
        postResult(result);
        List<TaskCallback> callbackCopy;
        synchronized (callbacks) {
            callbackCopy = new ArrayList<TaskCallback>(callbacks);
        }
        for (TaskCallback callback : callbackCopy) {
            callback.onTaskFinished(result, this, exception);
        }
        List<TaskListener> listenerCopy;
        synchronized (listeners) {
            listenerCopy = new ArrayList<TaskListener>(listeners);
        }
        for (TaskListener listener : listenerCopy) {
            listener.onTaskResult(result, exception);
        }
    }

    @Override
    protected void onCancelled() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (progressDialog != null && !keepDialog && progressDialog.isShowing()) {
            // Detached first, so that closing the dialog does not cancel the finished task.
            progressDialog.setTask(null);
            progressDialog.dismiss();
        }
    }

    private boolean isLiveActivity() {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
