/*
 * Turns the result object of a response into an ActionParam: rule, action and tips are copied as
 * strings, and the params, row and bookings values become typed lists. parseResult is the hook the
 * ModelParser base calls.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.protocol.parser.ModelParser;

import java.util.ArrayList;

public final class ActionParamParser extends ModelParser {
    
    @Override
    protected final BaseModel parseResult(JSONObject results) {
        ActionParam param = new ActionParam();
        // A null result still yields an empty ActionParam, never null.
        if (results != null) {
            param.setRule(results.getString("rule"));
            param.setAction(results.getString("action"));
            param.setTips(results.getString("tips"));
            Object jparams = results.get("params");
            if (jparams != null) {
                // params is written back to text and parsed again, so its JSON array arrives as a
                // list of KeyValueModel.
                param.setParams((ArrayList<KeyValueModel>) JSON.parseArray(jparams.toString(), KeyValueModel.class));
            }
            
            // Runs even when row is absent, so parseItemArray may receive null.
            param.setWeborderForms(OrderFormItem.OrderFormItemGroup.parseItemArray(results.getJSONArray("row")));
            
            JSONArray jbookings = results.getJSONArray("bookings");
            if (jbookings != null) {
                param.setBookings((ArrayList<ActionParam.BookingType>) JSON.parseArray(jbookings.toString(),ActionParam.BookingType.class));
            }
        }
        return param;
    }
}
