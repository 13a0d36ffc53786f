/*
 * Uploads an order through InnmallApi with retries. fetchData passes the task's order field to the
 * static uploadOrder, which can also be called directly. The constructor gives the dialog task no
 * context.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

/**
 * 上传订单
 */
public final class UploadOrderTask extends AsyncDialogTask {
    Order order;

    protected UploadOrderTask() {
        super(null);
    }

    @Override
    protected Object fetchData() {
        return uploadOrder(order);
    }

    public static UploadOrderResult uploadOrder(Order order) {
        UploadOrderResult result = null;
        int tryTimes = 0;
        // Makes up to three attempts, logging each exception and sleeping 300 ms before the next
        // try. For example, fail, fail, success returns the third result. Three failures return
        // null, as does an interrupted sleep followed by failures.
        while (tryTimes < 3) {
            try {
                result = InnmallApi.uploadOrder(order);
                break;
            } catch (Exception e) {
                LogUtil.log("UploadOrderTask", e.toString());
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            tryTimes++;
        }
        return result;
    }

}
