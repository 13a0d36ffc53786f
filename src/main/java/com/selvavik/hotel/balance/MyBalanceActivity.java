/*
 * Shows the balance of the signed-in member's stored-value card and leads to its statement.
 * onCreate registers on the EventBus and starts a balance lookup with a progress dialog. The
 * amount arrives as a BalanceAmountEvent and the help as a BalanceHelpEvent, both handled on the
 * main thread. The help panel is a view laid over the screen that a tap or Back hides, and the
 * statement row opens AccountDetailsActivity.
 */
package com.selvavik.hotel.balance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belverix.android.R;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;

import de.greenrobot.event.EventBus;

/**
 * The member's stored-value card: the amount left (/user/union/balanceamount), a way to the card
 * statement, and a help notice (/user/union/balancenotice) shown over the screen. Back hides the
 * help first and only then closes the screen.
 */
public class MyBalanceActivity extends InnBaseActivity implements View.OnClickListener {

    @InjectView(id = R.id.mybalance_amount_tv)
    TextView amountView;
    @InjectView(id = R.id.mybalance_details_view)
    View detailsView;
    @InjectView(id = R.id.mybalance_help_view)
    View helpView;
    @InjectView(id = R.id.mybalance_help_tv)
    TextView helpTextView;

    /** The help notice once loaded; "" until then. */
    String helpNotice = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBalanceActivity.class));
        ActivityAnimator.overrideBackTransition(context);
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybalance_activity);
        setTitle("我的余额");
        setTitleClickListener(new MyBalanceBackClickListener(this));
        setTitleButton("帮助", new MyBalanceHelpClickListener(this));
        // The panel is invisible rather than gone, and clickable, so a tap anywhere on it hides it
        // again once shown.
        helpView.setVisibility(View.INVISIBLE);
        helpView.setOnClickListener(this);
        detailsView.setOnClickListener(this);
        EventBus.getDefault().register(this);
        loadData();
    }

    @Override
    protected final void loadData() {
        BalanceDetailsTask task = new BalanceDetailsTask(this, getCardNo());
        task.setShowProgress(true);
        task.addCallback(new BalanceAmountCallback(this));
        TaskManager.execute(task);
    }

    /** The signed-in member's card number, "" when there is none. */
    static String getCardNo() {
        User user = PrefsUtil.getUser();
        // A missing user and a user without a card number both yield "", so this method never
        // returns null.
        return user == null || user.getCardno() == null ? "" : user.getCardno();
    }

    /** A lookup answered: the screen shows its content. */
    final void onDataLoaded() {
        showContent();
    }

    public void onEventMainThread(BalanceAmountEvent event) {
        // A null model leaves the amount text as it was.
        if (event.amountModel != null) {
            amountView.setText(event.amountModel.getAmountLefts());
        }
    }

    public void onEventMainThread(BalanceHelpEvent event) {
        showHelpView();
    }

    final void showHelpView() {
        // The text is set each time the panel opens, so it shows whatever helpNotice holds at that
        // moment.
        helpTextView.setText(helpNotice);
        helpView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == helpView) {
            helpView.setVisibility(View.INVISIBLE);
        } else if (v == detailsView) {
            AccountDetailsActivity.start(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the help shows, so the first press only hides it and a second
        // press closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && helpView.getVisibility() == View.VISIBLE) {
            helpView.setVisibility(View.INVISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
