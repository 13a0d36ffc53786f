package com.selvavik.hotel.balance;

import android.view.View;

import cn.jiajixin.nuwa.Hack;

final class MyBalanceBackClickListener implements android.view.View.OnClickListener {
	final MyBalanceActivity activity;
	
    MyBalanceBackClickListener(MyBalanceActivity mybalanceactivity) {
    	activity = mybalanceactivity;
        // Nuwa hotfix: prevents class pre-verification
        Class<Hack> hack = Hack.class;
    }

    @Override
    public final void onClick(View view) {
        // The first back click hides an open help view, and only a click with
        // it hidden closes the screen.
        if (activity.helpView.getVisibility() == View.VISIBLE) {
            activity.helpView.setVisibility(View.INVISIBLE);
        } else {
            activity.finish();
        }
    }
}
