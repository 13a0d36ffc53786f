/*
 * Receives a value through ValueCallback and writes it, passed through ListUtils.safeString, into
 * the stored EditText. It then brings up the soft keyboard for that field on the given activity.
 */
package com.selvavik.hotel.webhacker.view;

import android.widget.EditText;

import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.utility.ViewUtility;

/**
 * 域值回调
 */
final class FieldValueListener implements ValueCallback {
    final BaseFormActivity activity;
    final EditText textField;

    FieldValueListener(BaseFormActivity activity1, EditText field) {
        activity = activity1;
        textField = field;
    }

    @Override
    public final void onValue(String value) {
        textField.setText(ListUtils.safeString(value));
        ViewUtility.showSoftInput(activity, textField);
    }
}
