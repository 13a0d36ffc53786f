/*
 * Keeps the popup it was built with and dismisses that popup whenever the view it listens to is
 * clicked.
 */
package com.selvavik.hotel.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses the popup whose content was tapped.
 */
final class PopupClickListener implements View.OnClickListener {
    final PopupWindow popup;

    PopupClickListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
