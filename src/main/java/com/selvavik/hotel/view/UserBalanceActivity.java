/*
 * Shows the user's account balance and the recharge buttons it allows. loadBalance runs a
 * UserBalanceFetchTask through TaskManager with a UserBalanceLoadCallback. showBalance renders
 * whatever is in the balance field, so that field must be set before it is called. onCreate wires
 * pull-to-refresh, the balance row (which opens the detail page) and the Alipay button, then
 * starts the first load.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.model.UserBalance;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.theme.resource.ThemeResources;
import com.selvavik.hotel.utility.ActivityAnimator;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.widget.InnTextAppearanceSpan;
import com.selvavik.hotel.widget.PullToRefresh.PullToRefreshScrollView;
import com.belverix.android.R;

import java.util.ArrayList;

public class UserBalanceActivity extends InnBaseActivity implements View.OnClickListener {

	@InjectView(id = R.id.money_desc_tv)
	TextView moneyDescView;
	@InjectView(id = R.id.money_tv)
	TextView moneyView;
	@InjectView(id = R.id.alipay_tv)
	TextView alipayView;
	@InjectView(id = R.id.weixinpay_tv)
	TextView weixinpayView;
	@InjectView(id = R.id.pullrefreshContent)
	PullToRefreshScrollView refreshScrollView;
	@InjectView(id = R.id.moneyview)
	View moneyLayout;
	
	/**
	 * Last fetched balance; while it is null, showBalance leaves every view untouched.
	 */
	UserBalance balance;

	// 显示余额及可用的充值方式
	final void showBalance() {
		if (balance != null) {
			moneyDescView.setText(balance.balanceDesc);
			// The text is the symbol followed by the amount: symbol "¥" and balance "120.00" give
			// "¥120.00".
			SpannableString money = new SpannableString(ListUtils.concat(new Object[]{balance.symbol, balance.balance}));
			// The span covers only index 0 to 1, the first character of the text. It is skipped
			// when there is no symbol, so the first digit of the amount is not restyled.
			if (!TextUtils.isEmpty(balance.symbol)) {
				money.setSpan(new InnTextAppearanceSpan(this), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			moneyView.setText(money);
			ArrayList<UserBalance.RechargeWays> rechargeWays = balance.rechargeWays;
			// Both pay buttons are hidden first, and only an "alipay" entry makes one visible
			// again. A list with no such entry, or an empty one, leaves both hidden.
			weixinpayView.setVisibility(View.GONE);
			alipayView.setVisibility(View.GONE);
			if (ListUtils.size(rechargeWays) > 0) {
				for (UserBalance.RechargeWays way : rechargeWays) {
					if (TextUtils.equals(way.way, "alipay")) {
						try {
							// Recolors the themed background set in onCreate. If that background
							// is not a GradientDrawable, or Color.parseColor rejects the color
							// string, the exception is dropped: the old background stays and the
							// button is still shown.
							GradientDrawable background = (GradientDrawable) alipayView.getBackground();
							background.setColor(Color.parseColor(way.color));
							alipayView.setBackgroundDrawable(background);
						} catch (Exception e) {
						}
						alipayView.setVisibility(View.VISIBLE);
						// An empty description keeps the button's current text.
						if (!TextUtils.isEmpty(way.description)) {
							alipayView.setText(way.description);
						}
					}
				}
			}
		}
	}

	@Override
	protected final String getPageName() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userbalance_activity);
		refreshScrollView.setRefreshingLabel("正在刷新");
		refreshScrollView.setOnRefreshListener(new UserBalancePullListener(this));
		// This themed drawable is the background showBalance later casts to GradientDrawable and
		// recolors.
		alipayView.setBackgroundDrawable(ThemeResources.getDrawable(this, "inn_union_round_btn_fillstyle_selector", R.drawable.inn_union_round_btn_fillstyle_selector));
		alipayView.setOnClickListener(new UserBalancePayClickListener(this));
		moneyLayout.setOnClickListener(this);// 个人账户详情
		setTitle("账户余额");
		setTitleClickListener(null);
		// The first load hides the content and shows no progress dialog. The empty message keeps
		// the task's default text.
		loadBalance(true, false, "");
	}

	@Override
	public final void closeActivity() {
		super.closeActivity();
		ActivityAnimator.overrideRightTransition(this);
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, UserBalanceActivity.class));
		// The transition is applied right after starting, on the caller's context.
		ActivityAnimator.overrideBackTransition(context);
	}

	@Override
	public void onClick(View v) {
		UserBalanceDetailActivity.start(this);// 进入明细页面
	}

	// 余额查询接口数据
	final void loadBalance(boolean showError, boolean showProgress, String progressMsg) {
		// With showError false, the content already on screen stays visible while the fetch runs.
		if (showError) {
			hideContent();
		}
		UserBalanceFetchTask queryTask = new UserBalanceFetchTask(this);
		queryTask.setShowProgress(showProgress);
		// An empty message leaves the task's default progress text in place.
		if (!TextUtils.isEmpty(progressMsg)) {
			queryTask.setMessage(progressMsg);
		}
		queryTask.addCallback(new UserBalanceLoadCallback(this, showError));
		TaskManager.getInstance().execute(queryTask);
	}

	@Override
	protected final void loadData() {
		// Reloads exactly as the first load in onCreate does.
		loadBalance(true, false, "");
	}
}
