/*
 * Forwards every text change to a HuoliInputItem's textWatcher when one is set. After each change,
 * a clearable and focused item shows its clear button for non-empty text and hides it for empty
 * text. Otherwise the clear button's visibility is left as it was.
 */
package com.selvavik.hotel.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/*
 * 转发文本变化，并控制清除按钮的显示
 */
final class InputTextWatcher implements TextWatcher {
	
    final HuoliInputItem inputItem;

    InputTextWatcher(HuoliInputItem huolitextfield) {
        inputItem = huolitextfield;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (inputItem.textWatcher != null) {
            inputItem.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        if (inputItem.textWatcher != null) {
            inputItem.textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (inputItem.textWatcher != null) {
            inputItem.textWatcher.afterTextChanged(s);
        }
        
        if (inputItem.clearable && inputItem.focused) {
            if (s.length() > 0) {
                inputItem.clearButton.setVisibility(View.VISIBLE);
            } else {
                inputItem.clearButton.setVisibility(View.GONE);
            }
        }
    }
}
