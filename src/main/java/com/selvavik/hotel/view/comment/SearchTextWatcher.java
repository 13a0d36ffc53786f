/*
 * Calls updateSearchVisibility on every text change unless suppressSearch is set. When set, that
 * one change is skipped and the flag is cleared. The before and after callbacks do nothing.
 */
package com.selvavik.hotel.view.comment;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final TagListActivity activity;

    SearchTextWatcher(final TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        if (this.activity.suppressSearch) {
            this.activity.suppressSearch = false;
            return;
        }
        this.activity.updateSearchVisibility();
    }
}
