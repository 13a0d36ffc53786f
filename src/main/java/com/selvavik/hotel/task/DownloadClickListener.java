/*
 * Positive-button handler for the update dialog. It starts DownloadApkService with the version
 * bean as the "bean" extra and cancels the dialog. When forceUpdate is 1, it also stops the app's
 * location helper and broadcasts the app exit action.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.DialogButtonListener;

final class DownloadClickListener extends DialogButtonListener {
	final CheckVersionBean bean;
	final VersionChecker checker;
	final CustomAlertDialog dialog;
    final int forceUpdate;

	DownloadClickListener(VersionChecker checker , CheckVersionBean bean, CustomAlertDialog dialog, int forceUpdate) {
		this.checker= checker;
		this.bean = bean;
		this.dialog = dialog;
		this.forceUpdate=forceUpdate;
		
	}

	@Override
	public final void onClick(DialogInterface dialogInterface,
			int which) {
		Intent i = new Intent(InnmallApp.getInstance(), DownloadApkService.class);
		i.putExtra("bean", this.bean);
		InnmallApp.getInstance().startService(i);
		this.dialog.cancel();
		// Only a forceUpdate of 1 closes the app; any other value leaves it running while the
		// download starts.
		if(1==forceUpdate){
			InnmallApp app = InnmallApp.getInstance();
			app.locationHelper.stop();
			app.sendBroadcast(new Intent("com.selvavik.hotel.view.HotelApp.exit"));
		}
		
	}
}
