/*
 * Handles the result of a member card load on MemberCardDetailActivity. A card with stat 1
 * replaces the activity's card after status is copied from the old one, refreshes the UI, and adds
 * a share button when weixin_url is set. When showRetry is set, it also starts the detail load.
 * Failures show an error view with retry when showRetry is set, a toast when not silent, or
 * nothing.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.http.exception.ExceptionMessages;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskCallback;
import com.selvavik.hotel.widget.ToastUtil;
import com.belverix.android.R;

final class CardLoadCallback implements TaskCallback {

    final MemberCardDetailActivity activity;
    final boolean showRetry;
    final boolean silent;

    CardLoadCallback(MemberCardDetailActivity activity, boolean showRetry, boolean silent) {
        this.activity = activity;
        this.showRetry = showRetry;
        this.silent = silent;
    }

    @Override
    public final void onTaskFinished(Object result, AsyncDialogTask task,
            Exception exception) {
        HotelCard temp = (HotelCard) result;
        if (temp != null) {
            if (temp.getStat() == 1) {
                activity.loadingView.showLoading();
                // Runs while activity.card still holds the previous card, as does updateView, so
                // both see the old card before the swap.
                temp.fillStatus(activity.card);
                activity.updateView();
                activity.card = temp;
                // The new card is marked bound whatever the server sent, before the UI is
                // refreshed.
                activity.card.setBind(true);
                activity.refreshUi();

                if (activity.card.getShare() != null && !TextUtils.isEmpty(activity.card.getShare().weixin_url)) {
                    activity.titleBar.setActiveImage(R.drawable.titlebar_share_img)
                            .setActiveClickListener(new ShareClickListener(activity));
                }

                // Only this path chains into loadDetail(true) and shows content;
                // RetryLoadClickListener calls loadCard(true, false), so retries take it too.
                if (showRetry) {
                    activity.loadDetail(true);
                    activity.loadingView.showContent();

                    // The tip needs both the flag and share data, even when weixin_url is empty.
                    if (activity.needShareTip) {
                        if (activity.card.getShare() != null) {
                            activity.showShareTip();
                        }
                    }
                }
            } else {
                activity.loadingView.setLoading(false);
                String message = temp.getMsg();
                if (TextUtils.isEmpty(message)) {
                    message = "加载失败~";
                }
                // showRetry wins over silent: with both true, the error view is shown and no toast
                // appears.
                if (showRetry) {
                    activity.errorView.showError(message, new RetryLoadClickListener(activity));
                } else if (!silent) {
                    ToastUtil.showToastWithDuration(activity, message,
                            ToastUtil.durationShort).show();
                }
            }
        } else {
            activity.loadingView.setLoading(false);
            // A null result falls back to an exception-based message and uses a long toast, unlike
            // the short toast for a server message.
            String message = ExceptionMessages.getSilentErrorMessage(activity, exception);
            if (showRetry) {
                activity.errorView.showError(message, new RetryLoadClickListener(activity));
            } else if (!silent) {
                ToastUtil.showToastWithDuration(activity, message,
                        ToastUtil.durationLong).show();
            }
        }
    }
}
