/*
 * Text watcher for the AdwordsActivity keyword box. beforeTextChanged records the old length and
 * the trimmed text. onTextChanged clears all cached result beans, resets paging when the length
 * changes, and for non-empty text shows the search list and may request autocomplete. For empty
 * text it restores the common view and sends message 1. afterTextChanged stores the trimmed text
 * as currentText for the search key handler.
 */
package com.selvavik.hotel.view;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvavik.hotel.utility.LogUtil;

public final class  SearchTextWatcher implements TextWatcher {
    final AdwordsActivity activity;

    public SearchTextWatcher(final AdwordsActivity adwordsActivity) {
        this.activity = adwordsActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 记录当前输入内容
        this.activity.currentText = s.toString().trim();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 记录当前输入长度
        this.activity.lastLength = s.length();
        this.activity.lastText = s.toString().trim();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // All three cached result sets belong to the old text, so they are cleared on every
        // change.
        this.activity.autoCompleteAds = null;
        this.activity.mergedAds = null;
        this.activity.suggestionAds = null;

        // 输入长度变化时清空数据
        if (this.activity.lastLength != s.length()) {
            AdwordsActivity.resetLoadMore(activity);
        }

        // 显示输入状态视图，隐藏通用视图
        if (!TextUtils.isEmpty(s)) {
            this.activity.searchListView.setVisibility(View.VISIBLE);
            this.activity.commonShowView.setVisibility(View.GONE);

            LogUtil.log("serchBox",s.toString());
            this.activity.title.setClearVisible(true);
            // Comparing trimmed text skips the request when only outer spaces changed, as from
            // "abc" to "abc ".
            if (!s.toString().trim().equals(this.activity.lastText)) {
                // 走自动补充
                AdwordsActivity.requestAdSearch(activity, s.toString());
            }
            // Only when the text grew and contains a NUL character is the inserted span, cut by
            // start and count, added to keywordSet.
            if (this.activity.lastLength < s.length() && s.toString().contains("\0")) {
                this.activity.keywordSet.add(s.toString().trim()
                        .substring(start, start + count));
            }
        }
        else {
            this.activity.searchListView.setVisibility(View.GONE);
            this.activity.commonShowView.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.title.setClearVisible(false);
            Message msg = Message.obtain();
            msg.obj = null;
            msg.what = 1;
            this.activity.handler.sendMessage(msg);
        }
    }
}
