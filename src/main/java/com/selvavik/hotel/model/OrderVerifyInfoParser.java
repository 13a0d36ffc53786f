/*
 * Maps a result object onto an OrderVerifyInfo. alert and orderInfo are bound by field name, and
 * form groups are handed to OrderFormItemGroup.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.protocol.parser.ModelParser;

public final class OrderVerifyInfoParser extends ModelParser {

    @Override
    protected final BaseModel parseResult(JSONObject results) {
        OrderVerifyInfo result = new OrderVerifyInfo();
        if (results != null) {
            result.setTips(results.getString("tips"));
            JSONObject orderInfo = results.getJSONObject("orderId");
            if (orderInfo != null) {
                // When an orderId object is present, its tips replace the top-level tips set just
                // above.
                result.setTips(orderInfo.getString("tips"));
            }
            result.setAlert(JSON.toJavaObject(results.getJSONObject("alert"), OrderVerifyInfo.Alert.class));
            result.setOrderInfo(JSON.toJavaObject(results.getJSONObject("orderInfo"), OrderVerifyInfo.OrderInfo.class));
            // groups
            result.setOrderFormItemGroups(OrderFormItem.OrderFormItemGroup.parseGroupArray(results.getJSONArray("groups")));

            // coupons is stored as the raw JSON value, with no conversion.
            result.setCoupons(results.get("coupons"));
        }
        return result;
    }
}
