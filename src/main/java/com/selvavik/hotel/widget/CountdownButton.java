/*
 * A centred TextView for requesting an SMS code that holds countdown fields, a tick handler and a
 * countdown task. The code here customises clicks and cancels the task when the view leaves the
 * window.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.selvavik.hotel.utility.LogUtil;

/**
 * 验证码获取按钮，带倒计时
 * 
 */
public class CountdownButton extends TextView {

	int totalSeconds = 60;
	public int remainingSeconds;
	String hintText;
	String waitingHint = "接收短信大概需要";
	CountdownTask timer;
	// 外部监听
	CountdownListener listener;

	Handler tickHandler = new CountdownHandler(this);

	public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
	}

	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public CountdownButton(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	@Override
	public boolean performClick() {
		// Does not call super.performClick, so any OnClickListener on the view is not invoked; the
		// click sound plays and true is returned only when a CountdownListener is set.
		if (isClickable()) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
			if (listener != null) {
				playSoundEffect(SoundEffectConstants.CLICK);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels only when the task's status is not 2; a failure while cancelling is logged
		// rather than thrown.
		if (timer != null && timer.getStatus() != 2) {
			try {
				timer.cancel();
			} catch (Exception ex) {
				LogUtil.error("CountdownButton", ex.toString());
			}
		}
	}
}
