/*
 * A progress-dialog task whose background fetch cancels the given order through InnmallApi and
 * returns the API result as the task data.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;

public final class OrderRequestTask extends AsyncDialogTask {

    
    public OrderRequestTask(Context context, String message, Order order) {
        super(context, message);
        this.order = order;
    }


    private Order order;

    @Override
    protected final Object fetchData() {
        return InnmallApi.cancelOrder(order);
    }

}
