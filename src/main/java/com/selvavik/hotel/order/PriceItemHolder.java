/*
 * Holds the three text views of one price summary row. ViewInjector fills them from the annotated
 * ids in group 1, and OrderPriceSummaryAdapter creates one holder per inflated row.
 */
package com.selvavik.hotel.order;

import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.belverix.android.R;

final class PriceItemHolder {
	final OrderPriceSummaryAdapter adapter;
	@InjectView(id = R.id.left_tv, group = 1)
	TextView leftText;
	@InjectView(id = R.id.middle_tv, group = 1)
	TextView middleText;
	@InjectView(id = R.id.right_tv, group = 1)
	TextView rightText;

	PriceItemHolder(OrderPriceSummaryAdapter orderpricesummaryadapter) {
		super();
		adapter = orderpricesummaryadapter;
	}
}
