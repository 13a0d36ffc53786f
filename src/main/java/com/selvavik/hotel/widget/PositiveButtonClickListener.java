/*
 * Relays a click on the positive button to its DialogButtonListener as which 0. The listener must
 * be non-null.
 */
package com.selvavik.hotel.widget;

import android.view.View;

/*
 * 确定按钮点击处理
 */
final class PositiveButtonClickListener implements android.view.View.OnClickListener {
	
    final DialogButtonListener listener;
    final CustomAlertDialog dialog;
    
    PositiveButtonClickListener(CustomAlertDialog customalertdialog, DialogButtonListener dialogbuttonlistener) {
    	dialog = customalertdialog;
    	listener = dialogbuttonlistener;
	}

    public final void onClick(View view) {
    	listener.onClick(dialog, 0);
    }
}
