/*
 * When an option is chosen, looks up the web form that the option's ui key points to in the
 * activity config. It then opens WebViewActivity with that link and its parsed controllers,
 * passing along the activity's extra params and request type. Finally it closes the current form
 * activity.
 */
package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.WebViewActivity;
import com.selvavik.hotel.webhacker.ActionTask;

import java.util.ArrayList;

/**
 * 选中某项响应
 */
final class OptionSelectListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int position) {
        com.alibaba.fastjson.JSONObject settings = picker.options.getJSONObject(position);

        if (settings != null) {
            // The ui value names an entry under settings.input_fields in the activity config; an
            // empty or missing value makes the selection do nothing.
            String linkField = settings.getString("ui");

            if (!TextUtils.isEmpty((linkField))) {
                try {
                    // If settings, input_fields or the named entry is absent, getJSONObject
                    // returns null and the next call throws; the catch below absorbs it and the
                    // form stays open.
                    JSONObject inputFields = picker.activity.config.getJSONObject("settings").getJSONObject("input_fields");
                    JSONObject linkSettings = inputFields.getJSONObject(linkField);
                    String link = linkSettings.getString("link");
                    ArrayList<WebViewActivity.WebController> controllers = ActionTask.parseControllers(linkSettings.getJSONArray("control"));
                    // The current result is handed to InnmallApp.putObject with
                    // WebViewActivity.class before being cleared on the activity, so the finish
                    // call below does not carry it.
                    InnmallApp.getInstance().putObject(picker.activity.result, WebViewActivity.class);
                    picker.activity.result = null;
                    // Mode 3 is passed when parseControllers returned a list, and 0 when it
                    // returned null.
                    WebViewActivity.openWebView(picker.activity, link, controllers, picker.activity.extraParams, picker.activity.requestType, controllers != null ? 3 : 0);
                    picker.activity.finish();
                } catch (Exception ex) {
                }
            }
        }
    }

    final OptionPickClickListener picker;

    OptionSelectListener(OptionPickClickListener listener) {
        picker = listener;
    }
}
