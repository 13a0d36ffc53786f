/*
 * Static helpers for Order. One merges the server's verification result into the order, one finds
 * a form item by type across the order's form groups, and one flattens the order into the
 * NameValue list used for submission. buildNameValues reads the web order info, the guest and stay
 * fields, and the web order forms, all of which earlier steps set on the order.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.model.OrderVerifyInfo.OrderInfo;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.webhacker.RuleCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link Order}辅助
 */
public final class OrderDataHelper {

    /**
     * 将{@link OrderVerifyInfo}的信息合并到{@link Order}中。
     */
    public static void applyVerifyInfo(Order order, OrderVerifyInfo verifyInfo) {
        // A null order or null verify info makes this a no-op.
        if (order == null || verifyInfo == null) {
            return;
        }
        // Form groups and coupons are overwritten even when the verify info carries null. Price
        // and rank fields change only when OrderInfo is present, so otherwise the old price stays.
        order.setOrderFormItemGroups(verifyInfo.getOrderFormItemGroups());
        OrderInfo orderInfo = verifyInfo.getOrderInfo();
        if (orderInfo != null) {
            order.setTotalPrice(orderInfo.totalPrice);
            order.setUserRank(orderInfo.userRank);
            order.setFnPrice(orderInfo.fnPrice);
        }
        order.setCoupons(verifyInfo.getCoupons());
    }

    /**
     * Searches the groups in order and returns the first item whose type matches. Because
     * TextUtils.equals treats two nulls as equal, a null type matches the first item with a null
     * type. Returns null for a null order or when nothing matches.
     */
    public static OrderFormItem findFormItemByType(Order order, String type) {
        if (order == null) {
            return null;
        }
        ArrayList<OrderFormItemGroup> formItemGroups = order
            .getOrderFormItemGroups();
        if (formItemGroups != null && formItemGroups.size() > 0) {
            for (OrderFormItemGroup group : formItemGroups) {
                if (group != null && group.getItems() != null
                    && group.getItems().size() > 0) {
                    for (OrderFormItem item : group.getItems()) {
                        if (TextUtils.equals(item.getType(), type)) {
                            return item;
                        }
                    }
                }
            }
        }

        return null;
    }


    /**
     * 依据当前Order对象中的字段生成{@link NameValue}列表。
     */
    public static ArrayList<NameValue> buildNameValues(Order order) {
        // The result is a list, not a map. A key that exists both in webOrderInfo and among the
        // fixed fields below is sent twice, web entries first. The order must be non-null.
        ArrayList<NameValue> nameValues = new ArrayList<NameValue>();
        HashMap<String, Object> webOrderInfo = order.getWebOrderInfo();
        if (webOrderInfo != null && webOrderInfo.size() > 0) {
            for (Map.Entry<String, Object> entry : webOrderInfo.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())
                    && entry.getValue() != null) {
                    // A "rows" value holds JSON array text. It is parsed so the array itself is
                    // sent, and text that fails to parse drops the entry entirely.
                    if (TextUtils.equals("rows", entry.getKey())) {
                        // 有续加项，解析为JSONArray
                        String str = entry.getValue().toString();
                        try {
                            JSONArray array = JSON.parseArray(str);
                            nameValues.add(new NameValue(entry.getKey(), array));
                        } catch (Exception e) {
                            // 解析失败时忽略该项
                        }
                    } else {
                        nameValues.add(new NameValue(entry.getKey(), entry
                            .getValue()));
                    }
                }
            }
            // The "rule" entry is added only when webOrderInfo is non-empty and lacks one. It is
            // built from the channel type of the order's hid, which is encoded and then encrypted.
            // An absent or empty webOrderInfo yields no rule.
            if (!webOrderInfo.containsKey("rule")) {
                nameValues.add(new NameValue("rule", RuleCodec
                    .encrypt(RuleCodec.encode(ChannelTypeUtil
                        .getChannelType(order.getHid())))));
            }
        }
        nameValues.add(new NameValue("name", order.getGuestName()));
        nameValues.add(new NameValue("mobile", order.getGuestPhone()));
        nameValues.add(new NameValue("roomcount", order.getRoomNum()));
        nameValues.add(new NameValue("checkin", order.getCheckIn()));
        nameValues.add(new NameValue("checkout", order.getCheckOut()));
        nameValues.add(new NameValue("hotelid", order.getWebHotelId()));
        nameValues.add(new NameValue("roomtype", order.getRoomType()));
        nameValues.add(new NameValue("persons", order.getPerson()));
        nameValues.add(new NameValue("hotelname", order.getHotelName()));
        nameValues.add(new NameValue("roomtypename", order.getRoomTypeName()));
        nameValues.add(new NameValue("price_total", order.getTotalPrice()));
        nameValues.add(new NameValue("source", "Android"));
        // The user rank is sent under two keys with the same value.
        nameValues.add(new NameValue("session.userrank", order.getUserRank()));
        nameValues.add(new NameValue("userrank", order.getUserRank()));
        nameValues.add(new NameValue("order_status", order.getStatus()));
        nameValues.add(new NameValue("guestname", order.getRealCheckName()));
        nameValues
            .add(new NameValue("contactphone", order.getRealCheckPhone()));

        nameValues.add(new NameValue("order_id", order.getOutOid()));
        nameValues.add(new NameValue("order_status_desc", order
            .getStatusDesc()));

        nameValues.add(new NameValue("hid", order.getHid()));
        nameValues.add(new NameValue("innerId", order.getOrderId()));

        // Each web order form is converted with OrderFormItem.toJSON, and null results are
        // skipped. If every conversion is null, no "rows" entry is added. A "rows" entry may
        // already exist from webOrderInfo above.
        ArrayList<OrderFormItem> weborderForms = order.getWeborderForms();
        if (weborderForms != null && weborderForms.size() > 0) {
            JSONArray array = new JSONArray();
            for (OrderFormItem item : weborderForms) {
                JSONObject jsonObj = OrderFormItem.toJSON(item);
                if (jsonObj != null) {
                    array.add(jsonObj);
                }
            }
            if (array.size() > 0) {
                nameValues.add(new NameValue("rows", array));
            }
        }
        return nameValues;
    }
}
