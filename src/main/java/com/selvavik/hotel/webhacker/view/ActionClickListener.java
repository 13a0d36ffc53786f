/*
 * Handles a tap on a form button. It builds an ActionTask from the button's JSON config, using the
 * activity's request type, and attaches any parsed params. It then runs the task through
 * TaskManager. The result goes to ActionResultCallback, which reaches this listener's activity and
 * text field through the listener.
 */
package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.webhacker.ActionTask;

import java.util.Map;

/**
 * 按钮单击侦听器
 */
final class ActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        try {
            //发送操作请求
            ActionTask actionTask = ActionTask.create(activity, actionConfig.getString("action"), activity.requestType);
            // Params are set only when the config has a params key and the activity's parsing
            // gives a non-empty map; otherwise the task runs without them.
            if (actionConfig.containsKey("params")) {
                Map<String, Object> params = activity.parseParams(actionConfig.getJSONObject("params"));
                if (params != null && params.size() > 0)
                    actionTask.setParams(params);
            }

            actionTask.setCallback(new ActionResultCallback(this));
            TaskManager.getInstance().execute(actionTask);
        } catch (Exception ex) {
        }
    }

    final BaseFormActivity activity;
    final JSONObject actionConfig;
    /**
     * This field is cleared by ActionResultCallback when the action reports failure.
     */
    final EditText textField;

    ActionClickListener(BaseFormActivity activity1, JSONObject actionConfig, EditText textField) {
        activity = activity1;
        this.actionConfig = actionConfig;
        this.textField = textField;
    }
}
