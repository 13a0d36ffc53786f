/*
 * Applies a successful web cancel to the order on the detail screen. On stat 1 it sets status 1
 * and a fixed status text, then saves a local order to LocalOrderStore or uploads a remote one.
 * Any other stat leaves the order untouched.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.WebRequestCallback;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;

import java.util.Map;

final class ChainCancelOrderCallback implements WebRequestCallback {
    final CancelOrderConfirmListener parent;

    ChainCancelOrderCallback(CancelOrderConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(Map<String, Object> rawData,
            ActionTask task, int stat) {
        if (stat == 1) {
            parent.outer.activity.order.setStatus(1);
            parent.outer.activity.order.setStatusDesc("\u5df2\u53d6\u6d88");
            if (parent.outer.activity.order.isLocalOrder()) {
                LocalOrderStore.getInstance(parent.outer.activity).update
                        (parent.outer.activity.order);
            } else {
                UploadOrderTask.uploadOrder(parent.outer.activity.order);
            }
        }
    }
}
