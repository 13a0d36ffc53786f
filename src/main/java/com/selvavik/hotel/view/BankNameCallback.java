/*
 * Handles the reply of a bank-name lookup made for a card-number prefix, and writes the returned
 * name into the activity's bank name view.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;

/**
 * 获取银行名称回调
 *
 */
final class BankNameCallback implements TaskCallback {
    /**
     * AddBankActivity.
     */
    final AddBankActivity activity;
    /**
     * 请求标识.
     */
    String prefix;

    /**
     * 获取银行名称回调.
     *
     * @param activity AddBankActivity
     * @param prefix   String
     */
    BankNameCallback(AddBankActivity activity, String prefix) {
        this.activity = activity;
        this.prefix = prefix;
    }

    @Override
    public final void onTaskFinished(Object resultObject, AsyncDialogTask dialogTask, Exception e) {
        JSONObject result = (JSONObject) resultObject;
        String value = activity.bankIdInput.getInputText();
        // The name is applied only on status 1 with data present, and only while the card field
        // still starts with the request's prefix. A late reply for a prefix the user has since
        // edited away is dropped.
        if (result != null && result.getIntValue("status") == 1
                && result.containsKey("data") && !TextUtils.isEmpty(value) && value.startsWith(prefix)) {
            activity.bankNameView.setText((result.getJSONObject("data")).getString("bankname"));
        }
    }
}
