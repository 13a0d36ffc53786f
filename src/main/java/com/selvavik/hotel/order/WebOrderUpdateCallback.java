/*
 * Merges a web response into the current order, uploads the order to the server and, for a local
 * order, saves it to the local store. A response with a code other than 1, or with a null map, is
 * ignored.
 */
package com.selvavik.hotel.order;

import cn.jiajixin.nuwa.Hack;

import com.selvavik.hotel.model.UploadOrderResult;
import com.selvavik.hotel.webhacker.ActionTask;
import com.selvavik.hotel.webhacker.WebRequestCallback;
import com.selvavik.hotel.webhacker.db.LocalOrderStore;

import java.util.Map;

final class WebOrderUpdateCallback implements WebRequestCallback
{
    WebOrderUpdateCallback(OrderDetailActivity activity)
    {
        super();
        this.activity = activity;
        // Referencing the hotfix hack class keeps this class from being pre-verified
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public final void onResponse(Map<String, Object> map, ActionTask actiontask, int i)
    {
        if (i != 1 || map == null) {
        	return;
        }
        if (map.containsKey("order_status_desc"))
        {
            activity.order.setStatusDesc(map.get("order_status_desc").toString());
        }
        if (map.containsKey("order_status"))
        {
            // parseShort throws NumberFormatException on text that isn't an integer within short
            // range, and that exception isn't caught here.
            activity.order.setStatus(Short.parseShort(map.get("order_status").toString()));
        }
        activity.order.getWebOrderInfo().putAll(map);
        UploadOrderResult uploadorderresult = UploadOrderTask.uploadOrder(activity.order);
        if (uploadorderresult != null && uploadorderresult.getStat() == 1)
        {
            activity.order.setOrderId(uploadorderresult.getInnerId());
        }
        // The order id is replaced before the local save, so after a successful upload the stored
        // copy carries the server's inner id.
        if (activity.order.isLocalOrder())
        {
            LocalOrderStore.getInstance(activity).update(activity.order);
        }
        return;
    }

    final OrderDetailActivity activity;
}
