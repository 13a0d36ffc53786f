package com.selvavik.hotel.order;

import android.app.Activity;

import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.OrderListResult;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Loads one page of the user's orders (/order/v1/list), continuing after sinceId ("0" for the
 * first page).
 */
public final class OrderListTask extends AsyncDialogTask<OrderListResult> {
    /** Orders asked for per page. */
    static final String PAGE_SIZE = "10";

    final String orderStatus;
    final String sinceId;

    public OrderListTask(Activity activity, String message, String orderStatus, String sinceId) {
        super(activity, message);
        this.orderStatus = orderStatus;
        this.sinceId = sinceId;
    }

    @Override
    protected OrderListResult fetchData() {
        return InnmallApi.getOrderList(sinceId, PAGE_SIZE);
    }
}
