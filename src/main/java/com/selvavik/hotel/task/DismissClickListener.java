/*
 * Dialog button handler that dismisses VersionChecker.dialog, not the DialogInterface it is given,
 * so that field must be set before a click.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.DialogButtonListener;

final class DismissClickListener extends DialogButtonListener {
    final VersionChecker checker;

    DismissClickListener(VersionChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        checker.dialog.dismiss();
    }
}
