/*
 * Starts a version check as soon as it is constructed. It runs a ProgressTask through TaskManager
 * and attaches a VersionCheckCallback. The callback reads the context and flags held here and
 * stores the update dialog it builds in dialog. ignoreLatest is false after construction.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.widget.CustomAlertDialog;

public final class VersionChecker {
	Context context;
	CustomAlertDialog dialog;
	boolean ignoreLatest;
	boolean showProgress;
	boolean showToast;

	public VersionChecker(Context context, boolean showProgress,
			boolean showToast) {
		this.ignoreLatest = false;
		this.context = context;
		this.showProgress = showProgress;
		this.showToast = showToast;
		ProgressTask task = new ProgressTask(this.context, "获取更新中");
		task.showProgress = this.showProgress;
		TaskManager.getInstance();
		TaskManager.execute(task);
		task.addCallback(new VersionCheckCallback(this));
	}

    
    final void setupDialog(CustomAlertDialog dialog, int forceUpdate,
    		CheckVersionBean bean){
       dialog.setTitle("软件升级");
       // This listener gets the dialog and forceUpdate, so a forced update closes the app after
       // starting the download.
       DownloadClickListener downloadListener=new DownloadClickListener(this, bean, dialog, forceUpdate);
       dialog.setPositiveButton("马上更新", downloadListener);
    }
}
