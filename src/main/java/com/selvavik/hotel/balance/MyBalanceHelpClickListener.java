/*
 * Handler for the help button. While no notice is cached, it runs BalanceHelpTask with a progress
 * indicator, and BalanceHelpCallback stores the notice it fetches. Once the notice is cached, a
 * click shows the help view directly.
 */
package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.task.TaskManager;

final class MyBalanceHelpClickListener implements android.view.View.OnClickListener {
	final MyBalanceActivity activity;
	
    MyBalanceHelpClickListener(MyBalanceActivity mybalanceactivity) {
    	activity = mybalanceactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        // helpNotice must not be null here, because equals is called on it. An empty value starts
        // a fetch.
        if (activity.helpNotice.equals("")) {
            BalanceHelpTask balancehelptask = new BalanceHelpTask(activity);
            balancehelptask.setShowProgress(true);
            balancehelptask.addCallback(new BalanceHelpCallback(this));
            TaskManager.getInstance();
            TaskManager.execute(balancehelptask);
        } else {
            activity.showHelpView();
        }
    }
}
