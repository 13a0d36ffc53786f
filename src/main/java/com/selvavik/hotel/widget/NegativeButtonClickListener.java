/*
 * Relays a click on the negative button to its DialogButtonListener as which 1. The listener must
 * be non-null.
 */
package com.selvavik.hotel.widget;

import android.view.View;

/*
 * 取消按钮点击处理
 */
final class NegativeButtonClickListener implements android.view.View.OnClickListener {
	
    final DialogButtonListener listener;
    final CustomAlertDialog dialog;
    
    NegativeButtonClickListener(CustomAlertDialog customalertdialog, DialogButtonListener dialogbuttonlistener) {
    	dialog = customalertdialog;
    	listener = dialogbuttonlistener;
	}

    public final void onClick(View view) {
    	listener.onClick(dialog, 1);
    }
}
