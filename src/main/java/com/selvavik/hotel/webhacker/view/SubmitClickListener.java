/*
 * Submits a form. On tap, it builds an ActionTask for the configured action, fills a parameter map
 * from the field config, the activity's extra params and its input params, and runs the task.
 * SubmitResultCallback receives the outcome.
 */
package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交按钮单击回调
 */
final class SubmitClickListener implements View.OnClickListener {
    final BaseFormActivity activity;
    final String action;
    final JSONObject fields;

    SubmitClickListener(BaseFormActivity activity1, String action, JSONObject fields) {
        activity = activity1;
        this.action = action;
        this.fields = fields;
    }

    @Override
    public final void onClick(View view) {
        com.selvavik.hotel.webhacker.ActionTask actionTask = com.selvavik.hotel.webhacker.ActionTask.create(activity, action, activity.requestType);
        HashMap params = new HashMap(5);

        //表单域中输入的字段
        if (fields != null) {
            // Each field value is turned into a string and resolved by the activity; null entries
            // and null values are skipped.
            for (Map.Entry entry : fields.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    params.put(entry.getKey(), activity.resolveValue(entry.getValue().toString()));
                }
            }
        }

        //其它字段
        if (activity.extraParams != null)
            params.putAll(activity.extraParams);
        try {
            // Later putAll calls overwrite earlier keys, so input params win over extra params,
            // which win over resolved field values. If getInputParams throws, the submit still
            // goes out with what the map already has.
            params.putAll(activity.getInputParams());
        } catch (Exception ex) {
        }
        actionTask.setParams(params);
        actionTask.setCallback(new SubmitResultCallback(this));
        TaskManager.getInstance().execute(actionTask);
    }
}
