/*
 * Hides the soft keyboard for a HuoliInputItem's input view when Enter is pressed and consumes
 * that key. The action is not checked, so both the press and the release trigger it. All other
 * keys return false and proceed normally.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener implements View.OnKeyListener {
    final HuoliInputItem inputItem;

    EnterKeyListener(HuoliInputItem huolitextfield) {
        inputItem = huolitextfield;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ((InputMethodManager) inputItem.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(inputItem.inputView.getWindowToken(), 0);
            return true;
        } else {
            return false;
        }
    }
}
