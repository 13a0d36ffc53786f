package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

/**
 * Deletes a server order (/order/v1/delete) by its inner id, with a progress dialog.
 */
public final class DeleteOrderTask extends AsyncDialogTask<BaseModel> {
    final Order order;

    public DeleteOrderTask(Context context, Order order) {
        super(context, "正在删除订单");
        this.order = order;
    }

    @Override
    protected BaseModel fetchData() {
        return InnmallApi.deleteOrder(order.getOrderId());
    }
}
