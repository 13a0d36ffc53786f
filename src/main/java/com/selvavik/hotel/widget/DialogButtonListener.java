/*
 * Abstract button callback whose onClick receives 0 for positive and 1 for negative.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

public abstract class DialogButtonListener implements DialogInterface.OnClickListener {

    public DialogButtonListener() {

    }
}
