/*
 * Handles the server reply to unbinding a member card. With stat 1 it sets the unbound flag,
 * clears the hotel cache and removes the stored brand card. It then invalidates and resets the
 * brand's session, clears its login session, shows a toast, marks the card unbound, posts an
 * UnbindEvent and closes the screen. Another stat only shows its message or a fallback as a toast.
 * A null reply goes to ExceptionMessages.handleException.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.data.BrandCardStore;
import com.selvavik.hotel.data.HotelCache;
import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.SessionStore;
import com.selvavik.hotel.webhacker.fetcher.LoginSessionFetcher;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class UnbindCallback implements TaskCallback {

    final MemberCardDetailActivity activity;

    UnbindCallback(MemberCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task,
            Exception exception) {
        BaseModel temp = (BaseModel) result;
        if (temp != null) {
            if (temp.getStat() == 1) {
                String message = temp.getMsg();
                if (TextUtils.isEmpty(message)) {
                    message = "成功解除会员卡~";
                }
                // Set before the cleanup so detail and session callbacks still in flight find it,
                // reset the session and skip their usual work.
                activity.unbound = true;
                HotelCache.getInstance(InnmallApp.getInstance()).clearAll();
                // Removed by the card's brand type, while the session calls below use
                // activity.brandType.
                BrandCardStore.remove(activity.card.getBrandType());
                SessionStore.getSession(InnmallApp.getInstance(),
                        RuleCodec.encode(activity.brandType))
                        .setValid(false);
                SessionStore.getSession(InnmallApp.getInstance(),
                        RuleCodec.encode(activity.brandType))
                        .put("haveLoginedOnce", "false");
                LoginSessionFetcher.clearSession(activity, RuleCodec.encode(activity.brandType));
                ToastUtil.showToastWithDuration(activity, message,
                        ToastUtil.durationLong).show();
                activity.card.setBind(false);
                // Posted on EventBus's default bus before the activity closes, so subscribers
                // receive it first.
                EventBus.getDefault().post(new UnbindEvent());
                activity.closeActivity();
            } else {
                String message = temp.getMsg();
                if (TextUtils.isEmpty(message)) {
                    message = "解绑会员卡失败~";
                }
                ToastUtil.showToastWithDuration(activity, message,
                        ToastUtil.durationLong).show();
            }
        } else {
            ExceptionMessages.handleException(activity, exception, true);
        }
    }
}
