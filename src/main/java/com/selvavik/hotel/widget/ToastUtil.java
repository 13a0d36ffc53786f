/*
 * Creates toasts with a custom inflated layout, and cancels the previously stored toast before
 * replacing it in currentToast. Despite its name, showToastWithDuration only builds and wraps the
 * toast, so callers must call show on the returned ToastWrapper, as showMessageToast does.
 * makeToast and makeText are plain aliases of it.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvavik.hotel.view.InnmallApp;
import com.belverix.android.R;

public final class ToastUtil {

	/**
	 * Mutable counterparts of the constants below; showMessageToast reads durationShort.
	 */
	public static int durationLong = Toast.LENGTH_LONG;
	public static int durationShort = Toast.LENGTH_SHORT;
	public static final int DURATION_LONG = Toast.LENGTH_LONG;
	public static final int DURATION_SHORT = Toast.LENGTH_SHORT;
	public static final int DEFAULT_DURATION = Toast.LENGTH_SHORT;
	
	static Toast currentToast;

	public static ToastWrapper showResourceToast(Context ctx, int duration) {
		// The text is always the no_dial_support string; only the duration comes from the caller.
		return showToastWithDuration(ctx, ctx.getString(R.string.no_dial_support), duration);
	}
	
	public static ToastWrapper showToastWithDuration(Context ctx,  String text, int duration) {
		if (currentToast != null) {
			try {
				// Any exception from cancelling the old toast is swallowed so that building the
				// new one still goes ahead.
				currentToast.cancel();
			} catch (Exception e) {
            }
		}
		// Built from the application context with empty text; the visible text comes from the
		// inflated view set below.
		Toast toast = Toast.makeText(InnmallApp.getInstance(), "", duration);
        LayoutInflater li = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.mytoast_view, null);  
        TextView tv = (TextView) v.findViewById(R.id.text);
        tv.setText(text);
        toast.setView(v);
		currentToast = toast;
		return new ToastWrapper(toast);
	}
	
	/** Same as showToastWithDuration; the caller shows the returned toast. */
	public static ToastWrapper makeToast(Context ctx, String text, int duration) {
		return showToastWithDuration(ctx, text, duration);
	}

	public static ToastWrapper makeText(Context ctx, String text, int duration) {
		return showToastWithDuration(ctx, text, duration);
	}

	public static void showMessageToast(Context context, String msg) {
        // A null or empty message falls back to a fixed retry prompt.
        if(TextUtils.isEmpty(msg)) {
            msg = "请求失败，请重试~";
        }
   		showToastWithDuration(context, msg, durationShort).show();
	}
	
	public static void cancelToast() {
		if (currentToast != null) {
			try {
				currentToast.cancel();
			} catch (Exception e) {
			}
		}
	}
	
	
	
}
