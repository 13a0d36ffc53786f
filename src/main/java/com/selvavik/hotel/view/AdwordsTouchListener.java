/*
 * On every touch event it posts a HideKeyboardEvent to the default EventBus and returns false, so
 * the touch is not consumed and the view handles it as usual.
 */
package com.selvavik.hotel.view;

import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.model.HideKeyboardEvent;

import de.greenrobot.event.EventBus;

final class AdwordsTouchListener implements View.OnTouchListener {

	final AdwordsFragment fragment;
	
	AdwordsTouchListener(AdwordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
		EventBus.getDefault().post(new HideKeyboardEvent());
		return false;
	}
}
