/*
 * Full-screen dialog that lists share targets in a two-column grid, anchored to the bottom of a
 * transparent backdrop. setItems stores the labels and the click listener. onCreate builds the
 * layout only when the labels are non-empty, so setItems must run before the dialog is first
 * shown. Tapping a cell reports its index to the listener, and tapping the backdrop dismisses the
 * dialog.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.belverix.android.R;

public final class ShareDialog extends Dialog implements View.OnClickListener {
	DialogInterface.OnClickListener listener;
	/**
	 * Static, so a later setItems call on any ShareDialog replaces the labels seen by every
	 * instance.
	 */
	public static String[] items;
	
	public ShareDialog(Context context) {
		super(context, R.style.fullscreenDialog);
	}

	public final void setItems(String[] shareItems, DialogInterface.OnClickListener onClickListener) {
		items = shareItems;
		listener = onClickListener;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no items no content view is set, and the dialog has no content.
		int size = ListUtils.size(items);
		if (size > 0) {
			FrameLayout frameLayout = new FrameLayout(getContext());
			frameLayout.setBackgroundResource(R.color.transparent);
			frameLayout.setOnClickListener(new DismissClickListener(this));
			LinearLayout layout = new LinearLayout(getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(0, ViewUtility.dpToPx(getContext(), 10), 0, ViewUtility.dpToPx(getContext(), 10));
			int i = 0;
			// Each pass takes two items to fill one row; an odd count pads the last row with a
			// blank cell of index -1 so both columns keep equal weight. For example, three items
			// give rows (0, 1) and (2, blank).
			while (i < items.length) {
				LinearLayout la = new LinearLayout(getContext());
				la.setOrientation(LinearLayout.HORIZONTAL);
				la.addView(createItemView(items[i], i));
				i++;
				if (i < items.length) {
					la.addView(createItemView(items[i], i));
				} else {
					la.addView(createItemView("", -1));
				}
				i++;
				layout.addView(la, ViewUtility.createFullWidthLayoutParams());
			}
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.BOTTOM;
			frameLayout.addView(layout, frameParams);
			setContentView(frameLayout);
		}
	}
	
	/**
	 * Builds one grid cell: the four fixed labels get a matching top icon and others get none. The
	 * index is stored as the tag, and only non-negative indices are clickable, so the padding cell
	 * ignores taps.
	 */
	private TextView createItemView(String text, int index) {
		TextView tv = new TextView(getContext());
		Drawable imgBitmap = null;
		if (TextUtils.equals("新浪微博", text)) {
			imgBitmap = getContext().getResources().getDrawable(R.drawable.share_sina);
		} else if (TextUtils.equals("短信", text)) {
			imgBitmap = getContext().getResources().getDrawable(R.drawable.share_sms);
		} else if (TextUtils.equals("微信好友", text)) {
			imgBitmap = getContext().getResources().getDrawable(R.drawable.share_weixin);
		} else if (TextUtils.equals("微信朋友圈", text)) {
			imgBitmap = getContext().getResources().getDrawable(R.drawable.share_pyq);
		}
		if (imgBitmap != null) {
			// setCompoundDrawables draws nothing without explicit bounds, so the intrinsic size is
			// set here.
			imgBitmap.setBounds(0, 0, imgBitmap.getIntrinsicWidth(), imgBitmap.getIntrinsicHeight());
		}
		tv.setCompoundDrawables(null, imgBitmap, null, null);
		tv.setTextColor(getContext().getResources().getColor(R.color.blacktext));
		tv.setTextSize(14);
		tv.setGravity(Gravity.CENTER);
		tv.setCompoundDrawablePadding(ViewUtility.dpToPx(getContext(), 10));
		tv.setPadding(0, ViewUtility.dpToPx(getContext(), 10), 0, ViewUtility.dpToPx(getContext(), 10));
		tv.setTag(index);
		tv.setText(text);
		if (index >= 0) {
			tv.setOnClickListener(this);
		}
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the two cells in a row share its width equally.
		layout.weight = 1;
		tv.setLayoutParams(layout);
		return tv;
	}
	
	@Override
	public final void onClick(View v) {
		if (v != null && listener != null) {
			Object tag = v.getTag();
			// The tag set in createItemView is the item index, turned back into an int for the
			// listener's which argument.
			listener.onClick(this, Integer.valueOf(tag.toString()));
		}
	}
	
}
