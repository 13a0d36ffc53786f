/*
 * Handles the search key of the AdwordsActivity keyword input. It closes the popup and the soft
 * keyboard and hides the cursor. It then requests suggestions only when the box and currentText
 * are both non-empty and autocomplete has either no results or only landmark results. It returns
 * false on every path.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvavik.hotel.model.AdwordsItems;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.LogUtil;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	private final AdwordsActivity activity;

	SearchEditorActionListener(final AdwordsActivity adwordsActivity) {
		this.activity = adwordsActivity;
	}
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (this.activity.popupWindow != null) {
                this.activity.popupWindow.setFocusable(false);
                this.activity.popupWindow.dismiss();
            }
            this.activity.inputMethodManager.hideSoftInputFromWindow(
                    this.activity.keywordInput.getWindowToken(), 0, this.activity.keyboardReceiver);
            this.activity.keywordInput.setCursorVisible(false);
            if (TextUtils.isEmpty(this.activity.keywordInput.getText().toString().trim()))
                return false;
            // 确保搜索是输入的最后一项
            if (TextUtils.isEmpty(this.activity.currentText))
                return false;
            // 针对AutoComplete 酒店或地表有值
            if (this.activity.autoCompleteAds != null
                    && ListUtils.size(this.activity.autoCompleteAds.result) > 0) {
                // Items with a non-empty hid count as hotels, and all others count as sites; the
                // loop only notes which kinds appear.
                boolean hasHotel = false;
                boolean hasSite = false;
                for (AdwordsItems site : this.activity.autoCompleteAds.result) {
                    if (!TextUtils.isEmpty(site.hid)) {
                        hasHotel = true;
                    }
                    else {
                        hasSite = true;
                    }
                }
                // Any hotel, or no site at all, returns early. For example, one hotel and two
                // sites stops here, while two sites alone goes on to requestSuggestions.
                if (hasHotel || !hasSite) {
                    LogUtil.log("AutoComplete: 又有酒店又有地标情况 | 只有酒店");
                    return false;
                }
                else
                    LogUtil.log("AutoComplete: 只有地标");
            }
            this.activity.requestSuggestions();
        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs.
        return false;
    }
}
