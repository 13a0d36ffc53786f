/*
 * Runs when a CustomProgressDialog is dismissed. It removes the dialog from ListenerRegistry and
 * then cancels the dialog's task, if one is set.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

/*
 * 进度条对话框消失事件处理
 */
final class ProgressDismissListener implements
		android.content.DialogInterface.OnDismissListener {
    final CustomProgressDialog dialog;
    
	ProgressDismissListener(CustomProgressDialog customprogressdialog) {
        dialog = customprogressdialog;
    }

	@Override
	public final void onDismiss(DialogInterface dialoginterface) {
        ListenerRegistry.unregister(dialog);
        if (dialog.task != null) {
            try {
                dialog.task.cancel();
            } catch (Exception e) {

            }
        }
    }
}
