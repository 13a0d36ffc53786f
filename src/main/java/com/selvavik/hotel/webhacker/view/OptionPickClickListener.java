/*
 * Opens a CustomAlertDialog listing the JSON options when the view is tapped. OptionProvider
 * supplies the row texts and count, and OptionSelectListener handles the chosen position. Both
 * read the activity and the options array through this listener.
 */
package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * 选择项单击事件回调
 */
final class OptionPickClickListener implements View.OnClickListener {
    final BaseFormActivity activity;
    final JSONArray options;

    OptionPickClickListener(BaseFormActivity activity1, JSONArray options) {
        activity = activity1;
        this.options = options;
    }

    @Override
    public final void onClick(View view) {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity, 1);


        final OptionProvider provider = new OptionProvider(this);
        final OptionSelectListener listener = new OptionSelectListener(OptionPickClickListener.this);
        // The provider and the select listener index the same options array, so a position from
        // the dialog maps to the row text it showed.
        customAlertDialog.setItemProvider(provider, listener);
        customAlertDialog.show();
    }
}
