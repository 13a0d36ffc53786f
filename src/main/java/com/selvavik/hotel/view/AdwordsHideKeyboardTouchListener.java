/*
 * On any touch, hides the soft keyboard opened for the activity's keyword field and hides that
 * field's cursor, then lets the touch continue as usual.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

final class AdwordsHideKeyboardTouchListener
implements View.OnTouchListener {
    final AdwordsActivity activity;
    AdwordsHideKeyboardTouchListener(AdwordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
    	this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.keywordInput.getWindowToken(), 0, this.activity.keyboardReceiver);
    	this.activity.keywordInput.setCursorVisible(false);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
