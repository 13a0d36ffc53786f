/*
 * Used as an equality test only: an ItemModel matches when its type equals the key's string form.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.ItemModel;
import com.selvavik.hotel.utility.ItemComparator;

final class WalletItemMatcher implements ItemComparator {
	final UserWalletActivity activity;

	WalletItemMatcher(UserWalletActivity activity) {
		this.activity = activity;
	}

	// 0 when the item's type equals the given key, -1 otherwise
	@Override
	public final int compare(Object item, Object key) {
		ItemModel model = (ItemModel) item;
		// TextUtils.equals treats two nulls as equal, but key must be non-null because toString is
		// called on it.
		boolean matches = TextUtils.equals(model.type, key.toString());
		return matches ? 0 : -1;
	}
}
