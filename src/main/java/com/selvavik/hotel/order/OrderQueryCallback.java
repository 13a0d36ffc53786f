/*
 * Completes order submission after the query_order web action. It stamps the order's web info with
 * the client creation time and the encoded channel rule, merges any successful query result, then
 * uploads the order inline. On an upload stat of 1, the server's inner id becomes the order id.
 * Otherwise the order is marked local, saved to LocalOrderStore and queued for background upload
 * together with the failed result. Finally the order's info groups are rebuilt.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.task.TaskManager;
import com.selvavik.hotel.task.UploadOrderTask;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.RuleCodec;
import com.selvavik.hotel.webhacker.WebRequestCallback;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class OrderQueryCallback implements WebRequestCallback {


    final OrderSubmitCallback submitCallback;

    @Override
    public final void onResponse(Map<String, Object> map, ActionTask actionTask, int code) {

        // Both entries are written before the merge, so a query result holding the same keys
        // replaces them.
        submitCallback.activity.order.getWebOrderInfo().put("client_ordercreatetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        submitCallback.activity.order.getWebOrderInfo().put("rule", RuleCodec.encode((ChannelTypeUtil.getChannelType(submitCallback.activity.order.getHid()))));

        if (map != null && code == 1) {
            submitCallback.activity.order.getWebOrderInfo().putAll(map);
        }

        // A null result counts as a failed upload and takes the local-save path.
        UploadOrderResult result = com.selvavik.hotel.order.UploadOrderTask.uploadOrder(submitCallback.activity.order);
        if(result != null && result.getStat() == 1){  //上传成功，更换订单号
            submitCallback.activity.order.setOrderId(result.getInnerId());
        }else {
            submitCallback.activity.order.setLocalOrder(true);
            LocalOrderStore.getInstance(InnmallApp.getInstance()).save(submitCallback.activity.order);
            TaskManager.getInstance();
            TaskManager.execute(new UploadOrderTask(submitCallback.activity, submitCallback.activity.order, result));  //不成功，进行后台上传
        }

        OrderFormBuilder.buildOrderInfoGroups(submitCallback.activity.order);

    }


    OrderQueryCallback(OrderSubmitCallback submitCallback) {
        this.submitCallback = submitCallback;

    }
}
