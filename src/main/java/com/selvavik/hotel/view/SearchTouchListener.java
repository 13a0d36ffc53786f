/*
 * Touch listener on the keyword input. On a press it shows the cursor and the soft keyboard, and
 * if the title's input is empty it sets the default search hint so the title matches the edit box.
 */
package com.selvavik.hotel.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.utility.LogUtil;

final class SearchTouchListener implements View.OnTouchListener {
	private final AdwordsActivity activity;

	SearchTouchListener(final AdwordsActivity adwordsActivity) {
		this.activity = adwordsActivity;
	}
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.keywordInput.setCursorVisible(true);
            this.activity.inputMethodManager.showSoftInput(this.activity.keywordInput,
                    0, this.activity.keyboardReceiver);
            // 输入界面编辑区和标题显示同步
            if (TextUtils.isEmpty(this.activity.title.getInputText())) {
                this.activity.title.setHint("酒店名/商圈/地址");
            }
            LogUtil.log("keyBrod", "onTouch");
        }
        // Returning false leaves the touch to the view itself, so normal focus and editing still
        // happen.
        return false;
    }
}
