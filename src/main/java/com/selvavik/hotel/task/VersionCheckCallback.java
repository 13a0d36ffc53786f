/*
 * Handles the version check result for VersionChecker. On failure it may show a toast. When the
 * server version is not newer, it may show a toast saying the app is current. Otherwise it builds
 * and shows an update dialog; when force is 1, the dialog cannot be cancelled and has no dismiss
 * button.
 */
package com.selvavik.hotel.task;

import android.widget.Toast;
import com.selvavik.hotel.protocol.model.CheckVersionBean;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class VersionCheckCallback implements TaskCallback {
	final VersionChecker checker;

	VersionCheckCallback(VersionChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onTaskFinished(Object result, AsyncDialogTask task,
			Exception e) {
		CheckVersionBean data = (CheckVersionBean) result;
        
		if ((data == null) || (data.getStat() != 1)) {
		    if(checker.showToast){
		       // Uses the response message first, then the exception message; if both are missing,
		       // the toast text is null.
		       String msg = data != null ? data.getMsg() : e != null ? e.getMessage() : null;
		       ToastUtil.showToastWithDuration(checker.context, msg, Toast.LENGTH_SHORT).show();
		    }
			return;
		}
		// The code treats a result of 0 or less as the server version not being newer.
		int comparisonResult = ListUtils.compareVersion(data.server_version,
				data.client_version);

        // With ignoreLatest set, an equal or older server version still shows the dialog. With
        // neither ignoreLatest nor showToast set, nothing happens.
        if((comparisonResult<=0) && !checker.ignoreLatest){
           if (checker.showToast){
                  ToastUtil.showToastWithDuration(checker.context, "悄悄告诉你哟，这已经是最新版啦~",Toast.LENGTH_SHORT).show();
                  return;
           }
        }else{
           // force must parse as an integer, or a NumberFormatException is thrown here.
           int forceUpdate = Integer.parseInt(data.force);
           checker.dialog = new CustomAlertDialog(checker.context);
           String forceText;
           String text;
		   if(data.force_desc == null)
			 forceText = "";
		   else{
		     forceText = data.force_desc;
		     // The leading newline puts the description on its own line under the headline.
		     forceText = "\n" + forceText;
		   }
		   
		
		   if(data.desc == null){
		     text = "";
		   }else{
		     text = data.desc;
		     text = "\n" + text;
		   }
		   
		   // A forced update shows force_desc; an optional update shows desc.
		   if(1 == forceUpdate){
		      checker.setupDialog(checker.dialog, forceUpdate, data);
		      checker.dialog.setCancelable(false);
		      checker.dialog.setContent("当前版本较低,不升级将不能正常使用\n最新版本:"
			  + data.server_version + forceText);
			
		   }else{
		      checker.setupDialog(checker.dialog, forceUpdate, data);
		      checker.dialog.setNegativeButton("稍后再说", new DismissClickListener(checker));
		      checker.dialog.setContent("发现新版本 " + data.server_version + text);
		   }
		   checker.dialog.show();
		
	    }
	}
}
