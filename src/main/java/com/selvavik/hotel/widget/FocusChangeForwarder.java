/*
 * Forwards focus changes of a HuoliInputItem's view to its focusListener. The field is read on
 * each event, so a listener set later is still used.
 */
package com.selvavik.hotel.widget;

import android.view.View;

/*
 * 焦点变化监听转发
 */
final class FocusChangeForwarder implements View.OnFocusChangeListener {
    
	final HuoliInputItem inputItem;
    
	FocusChangeForwarder(HuoliInputItem huolitextfield) {
        inputItem = huolitextfield;
    }

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
        if (inputItem.focusListener != null) {
            inputItem.focusListener.onFocusChange(v, hasFocus);
        }
    }
}
