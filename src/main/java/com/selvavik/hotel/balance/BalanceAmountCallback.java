/*
 * Handles the result of the balance request. A model with stat 1 marks the activity as loaded and
 * is broadcast on EventBus. A model with any other stat shows its own message, and a null result
 * shows a fixed error toast.
 */
package com.selvavik.hotel.balance;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class BalanceAmountCallback implements com.selvavik.hotel.task.TaskCallback {
    final MyBalanceActivity activity;

    @Override
    public final void onTaskFinished(Object obj, AsyncDialogTask asyncdialogtask, Exception exception) {
    	// The cast lets null through, so a missing result reaches the outer else branch.
    	BalanceAmountModel model = (BalanceAmountModel)obj;
        if (model != null) {
            if (model.getStat() == 1) {
                LogUtil.debug("------getAmountLefts:", model.getAmountLefts());
                activity.onDataLoaded();
                // Subscribers receive the whole model, not only the amount left that is logged
                // above.
                EventBus.getDefault().post(new BalanceAmountEvent(model));
            } else {
                Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            // The toast uses the application instance as its context rather than the activity.
            ToastUtil.makeText(InnmallApp.getInstance(), "\u670D\u52A1\u5668\u51FA\u4E86\u70B9\u5C0F\u9519,\u8BF7\u91CD\u8BD5~", Toast.LENGTH_SHORT).show();
        }
    }

    BalanceAmountCallback(MyBalanceActivity mybalanceactivity) {
        activity = mybalanceactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }
}
