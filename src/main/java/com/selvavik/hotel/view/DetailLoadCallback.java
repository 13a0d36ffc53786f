/*
 * Receives the result of the card detail fetch for MemberCardDetailActivity. If the card was
 * unbound in the meantime, it invalidates the brand's stored session, sets haveLoginedOnce to
 * false and stops. Otherwise, result code 1 triggers a card reload. Any other code stops the
 * loading view and, unless silent, shows the message as a toast.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.JsResponseCallback;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.Map;

final class DetailLoadCallback implements JsResponseCallback {

    final MemberCardDetailActivity activity;
    final boolean silent;

    DetailLoadCallback(MemberCardDetailActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public final void onResult(Map<String, Object> resultMap,
            AsyncDialogTask task, int resultCode, String resultMessage) {
        // Checked first, so a late result for an unbound card cannot reload or toast;
        // UnbindCallback and DetailSessionCallback make the same session reset.
        if (activity.unbound) {
            SessionStore.getSession(InnmallApp.getInstance(),
                    RuleCodec.encode(activity.brandType))
                    .setValid(false);
            SessionStore.getSession(InnmallApp.getInstance(),
                    RuleCodec.encode(activity.brandType))
                    .put("haveLoginedOnce", "false");
            return;
        }
        if (resultCode == 1) {
            // loadCard(false, silent) reloads without the retry view, so CardLoadCallback then
            // reports failures only by toast, or not at all when silent.
            activity.loadCard(false, silent);
        } else {
            activity.loadingView.setLoading(false);
            if (!silent) {
                String message = TextUtils.isEmpty(resultMessage) ? "获取信息失败~"
                        : resultMessage;
                ToastUtil.showToastWithDuration(activity, message,
                        ToastUtil.durationShort).show();
            }
        }
    }
}
