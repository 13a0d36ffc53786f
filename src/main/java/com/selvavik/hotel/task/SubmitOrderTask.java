/*
 * Sends the order and token to InnmallApi.unifiedWeixinOrder and returns the response; both values
 * are fixed at construction.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.InnmallApi;

public final class SubmitOrderTask extends AsyncDialogTask {
    String token;
    Order order;

    @Override
    protected final Object fetchData() {
        return InnmallApi.unifiedWeixinOrder(this.order, this.token);
    }

    public SubmitOrderTask(Context context, Order order, String token) {
        super(context);
        this.order = order;
        this.token = token;
    }
}
