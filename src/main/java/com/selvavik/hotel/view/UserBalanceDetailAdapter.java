package com.selvavik.hotel.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.UserBalanceTrade;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewHolderUtils;
import com.belverix.android.R;

import java.util.List;

final class UserBalanceDetailAdapter extends BaseAdapter {
	final UserBalanceDetailActivity activity;

	UserBalanceDetailAdapter(UserBalanceDetailActivity paramUserBalanceDetailActivity) {
		this.activity = paramUserBalanceDetailActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final int getCount() {
		// An empty list is reported until a detail has been loaded.
		if (activity.detail == null)
			return 0;
		return ListUtils.size(this.activity.detail.change);
	}

	@Override
	public final Object getItem(int paramInt) {
		// There is no null check on detail here; only positions below getCount are expected.
		return activity.detail.change.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		// Rows have no stable ids; every item reports 0.
		return 0L;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		if (paramView == null)
			paramView = LayoutInflater.from(activity).inflate(R.layout.balance_detail_item, null);
		ViewHolderUtils localViewHolderUtils = ViewHolderUtils.get(paramView);
		UserBalanceTrade localUserBalanceTrade = (UserBalanceTrade) getItem(paramInt);
		// A null trade leaves a recycled row still showing the content of its earlier item.
		if (localUserBalanceTrade != null) {
			localViewHolderUtils.setText(R.id.trade_tv, localUserBalanceTrade.changeDesc);
			localViewHolderUtils.setText(R.id.time_tv, localUserBalanceTrade.time);
			TextView localTextView = (TextView) localViewHolderUtils.findView(R.id.money_tv);
			if (localTextView != null) {
				if (!TextUtils.isEmpty(localUserBalanceTrade.changeAmount)) {
					localTextView.setText(localUserBalanceTrade.changeAmount);
					// An unparsable color is ignored, so the row keeps whatever text color it had
					// before.
					try {
						localTextView.setTextColor(Color.parseColor(localUserBalanceTrade.color));
					} catch (Exception localException) {
					}
				} else
					localTextView.setText("");
			}
		}
		return paramView;
	}
}
