/*
 * List adapter for price summary rows. Each entry is a String array whose first three elements
 * fill the left, middle and right text views of a recycled row layout through PriceItemHolder.
 */
package com.selvavik.hotel.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.belverix.android.R;

import java.util.ArrayList;

final class OrderPriceSummaryAdapter extends BaseAdapter {
	Context context;
	private ArrayList<String[]> items;

	public OrderPriceSummaryAdapter(Context context, ArrayList<String[]> list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public int getCount() {
		return ListUtils.size(this.items);
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the adapter provides no distinct item ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceItemHolder holder;
		// A new row is inflated and its views are injected for group 1, with the holder stored as
		// the view's tag. A recycled row reuses that holder.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.order_price_summery_item,
					parent, false);
			holder = new PriceItemHolder(this);
			ViewInjector.injectViews(holder, convertView, 1);
			convertView.setTag(holder);
		} else {
			holder = (PriceItemHolder) convertView.getTag();
		}
		String[] price = (String[]) getItem(position);
		// A null entry leaves the row's texts as they were. A non-null entry needs at least three
		// elements.
		if (price != null) {
			holder.leftText.setText(price[0]);
			holder.middleText.setText(price[1]);
			holder.rightText.setText(price[2]);
		}

		return convertView;
	}
}
