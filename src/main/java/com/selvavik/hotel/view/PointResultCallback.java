/*
 * Receives one card's point result during RefreshPointsTask and wakes the task. On success, and
 * while the task is not cancelled, it copies session.userpoint onto the card. It then copies it
 * onto the first card of the same brand type in the activity's fast binding list if that card is
 * bound, and refreshes the card adapter. Whatever the outcome, it notifies the task's lock so the
 * waiting loop moves on.
 */
package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;
import com.selvavik.hotel.webhacker.WebCallback;

import java.util.Map;

final class PointResultCallback implements WebCallback {

    final RefreshPointsTask task;
    final HotelCard card;

    PointResultCallback(RefreshPointsTask task, HotelCard card) {
        this.task = task;
        this.card = card;
    }

    @Override
    public final void onPointResult(AsyncDialogTask asyncTask,
            Map<String, Object> resultMap,
            boolean success, String message) {
        // A success that arrives after cancellation is dropped, but the lock below is still
        // notified.
        if (success && !task.isCancelled()) {
            if (resultMap != null) {
                if (resultMap.containsKey("session.userpoint")) {
                    card.setPoint(resultMap.get("session.userpoint").toString());

                    if (ListUtils.size(task.activity.bindingFastCards) > 0) {
                        for (int i = 0; i < task.activity.bindingFastCards.size(); i++) {
                            HotelCard listCard = task.activity.bindingFastCards.get(i);
                            if (TextUtils.equals(card.getBrandType(), listCard.getBrandType())) {
                                if (listCard.isBind()) {
                                    listCard.setPoint(card.getPoint());
                                }
                                if (task.activity.cardAdapter != null) {
                                    task.activity.cardAdapter.notifyDataSetChanged();
                                }
                                // Stops at the first brand match; the adapter is refreshed on a
                                // match even when that list card is unbound.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Runs on every path, so RefreshPointsTask is not kept waiting for its full timeout.
        synchronized (task.lock) {
            try {
                task.lock.notifyAll();
            } catch (Exception e) {
            }
        }
    }
}
