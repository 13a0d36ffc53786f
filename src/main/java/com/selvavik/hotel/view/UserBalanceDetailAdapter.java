/*
 * Feeds the balance-change list held by the detail activity into a list view, one row per trade
 * showing its description, time and amount. The adapter reads activity.detail on every call, so
 * the activity must set detail before the list is refreshed. While detail is null the list is
 * empty.
 */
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

	UserBalanceDetailAdapter(UserBalanceDetailActivity userBalanceDetailActivity) {
		this.activity = userBalanceDetailActivity;
		Class<Hack> hackClass = Hack.class;
	}

	@Override
	public final int getCount() {
		if (activity.detail == null)
			return 0;
		return ListUtils.size(this.activity.detail.change);
	}

	@Override
	public final Object getItem(int position) {
		// Reached through the list only for positions below getCount, which is zero while detail
		// is null, so detail and its list exist here.
		return activity.detail.change.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.balance_detail_item, null);
		ViewHolderUtils holder = ViewHolderUtils.get(convertView);
		UserBalanceTrade trade = (UserBalanceTrade) getItem(position);
		if (trade != null) {
			holder.setText(R.id.trade_tv, trade.changeDesc);
			holder.setText(R.id.time_tv, trade.time);
			TextView moneyView = (TextView) holder.findView(R.id.money_tv);
			if (moneyView != null) {
				if (!TextUtils.isEmpty(trade.changeAmount)) {
					moneyView.setText(trade.changeAmount);
					try {
						// A missing or unparseable colour string makes parseColor throw. The
						// amount then keeps the colour the row already had, which on a recycled
						// row is the earlier trade's colour.
						moneyView.setTextColor(Color.parseColor(trade.color));
					} catch (Exception ignored) {
					}
				} else
					moneyView.setText("");
			}
		}
		return convertView;
	}
}
