/*
 * Handles the help-notice result. With stat 1 it caches the notice on the activity, marks the
 * activity as loaded and posts a BalanceHelpEvent. With any other stat it shows the model's
 * message.
 */
package com.selvavik.hotel.balance;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

import de.greenrobot.event.EventBus;

final class BalanceHelpCallback implements TaskCallback {
	final MyBalanceHelpClickListener listener;
	
    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception) {
    	BalanceHelpModel model = (BalanceHelpModel)obj;
        if (model.getStat() == 1) {
            // A non-empty notice stored here makes MyBalanceHelpClickListener show the help view
            // directly instead of fetching again.
            listener.activity.helpNotice = model.getNotice();
            listener.activity.onDataLoaded();
            EventBus.getDefault().post(new BalanceHelpEvent(model));
        } else {
            Toast.makeText(listener.activity, model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    BalanceHelpCallback(MyBalanceHelpClickListener mybalancehelpclicklistener) {
        listener = mybalancehelpclicklistener;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
