/*
 * Verifies an order with the server before it is placed. The constructor snapshots the order's
 * activity tags. fetchData then either converts the tags into a JSON array and calls
 * verifyOrderWithTags, or calls plain verifyOrder when there are none. Whatever the API returns
 * becomes the task's result.
 */
package com.selvavik.hotel.order;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.HotelDetailResult.ActivityTag;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * 下单前验证订单
 */
public final class VerifyOrderTask extends AsyncDialogTask {
    Order order;
    ArrayList<ActivityTag> activityTags;

    public VerifyOrderTask(Context context, String message, Order order) {
        super(context, message);
        this.order = order;
        // Tags are captured at construction, so setting new tags on the order afterwards does not
        // affect this task. The order must be non-null.
        this.activityTags = order.getActivityTags();
    }

    @Override
    protected Object fetchData() {
        if (ListUtils.size(activityTags) > 0) {
            // 将活动标签转换为JSONArray后一并提交
            JSONArray tagArray;
            if (ListUtils.size(activityTags) == 0) {
                tagArray = null;
            } else {
                tagArray = new JSONArray();
                for (ActivityTag tag : activityTags) {
                    // Each tag becomes one JSON object carrying its thirteen fields under the
                    // field names themselves.
                    JSONObject object = new JSONObject();
                    object.put("status", tag.status);
                    object.put("title", tag.title);
                    object.put("tagType", tag.tagType);
                    object.put("tagPackage", tag.tagPackage);
                    object.put("tag", tag.tag);
                    object.put("theme", tag.theme);
                    object.put("tagPickup", tag.tagPickup);
                    object.put("activityLogo", tag.activityLogo);
                    object.put("tagCustom", tag.tagCustom);
                    object.put("tagBreakfast", tag.tagBreakfast);
                    object.put("offlineStr", tag.offlineStr);
                    object.put("onlineStr", tag.onlineStr);
                    object.put("tagid", tag.tagid);
                    tagArray.add(object);
                }
            }
            return InnmallApi.verifyOrderWithTags(order, tagArray);
        } else {
            // A null or empty tag list sends the order without tags.
            return InnmallApi.verifyOrder(order);
        }
    }
}
