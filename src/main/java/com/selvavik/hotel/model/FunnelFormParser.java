/*
 * Reads a response stream into a FunnelForm. stat and msg come from the top level, and each
 * recognised key under result becomes a Condition. Each Condition is stored in a LinkedHashMap
 * keyed by a kind number. Feature.OrderedField keeps keys in response order and the map keeps
 * insertion order, so conditions come out in the order the server sent them. Every FunnelItem is
 * stamped with the same kind number as its Condition.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selvavik.hotel.protocol.parser.StreamParser;
import com.selvavik.hotel.utility.ListUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FunnelFormParser implements StreamParser {

    @Override
    public final Object read(InputStream in) {
        JSONObject reader = JSON.parseObject(ListUtils.readString(in), Feature.OrderedField);
        FunnelForm result = new FunnelForm();
        JSONObject resultJson = reader.getJSONObject("result");
        result.setStat(reader.getIntValue("stat"));
        result.setMsg(reader.getString("msg"));
        if (resultJson != null) {
            // Capacity 4 is only a starting size; up to five kinds can be stored and the map grows
            // as needed.
            LinkedHashMap<Integer, FunnelForm.Condition> kindMap = new LinkedHashMap<Integer, FunnelForm.Condition>(4);
            int kind_i = 0;
            // Example: result keys brand then price give map entries 3 then 0. An unknown key such
            // as area hits the continue, so a kind_i left from an earlier key is never reused.
            for (String kind : resultJson.keySet()) {
                if (TextUtils.equals("price", kind)) {
                    kind_i = 0;
                } else if (TextUtils.equals("roomType", kind)) {
                    kind_i = 1;
                } else if (TextUtils.equals("service", kind)) {
                    kind_i = 2;
                } else if (TextUtils.equals("brand", kind)) {
                    kind_i = 3;
                } else if (TextUtils.equals("preferentialType", kind)) {
                    // No key maps to 4, so the map can only hold keys 0, 1, 2, 3 and 5.
                    kind_i = 5;
                } else {
                    continue;
                }
                JSONObject jconditionArray = resultJson.getJSONObject(kind);
                if (jconditionArray != null) {
                    FunnelForm.Condition condition = new FunnelForm.Condition();
                    // 标题
                    condition.setTitle(jconditionArray.getString("title"));
                    condition.setNormalicon(jconditionArray.getString("normalicon"));
                    condition.setClickicon(jconditionArray.getString("clickicon"));
                    JSONArray jarray = jconditionArray.getJSONArray("condition");
                    // A missing or empty condition array leaves the list unset, but the Condition
                    // is still stored under its kind.
                    if (jarray != null && jarray.size() > 0) {
                        ArrayList<FunnelForm.FunnelItem> list = new ArrayList<FunnelForm.FunnelItem>(jarray.size());
                        for (int i = 0; i < jarray.size(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            FunnelForm.FunnelItem item = new FunnelForm.FunnelItem();
                            item.setKey(jo.getString("key"));
                            item.setValue(jo.getString("value"));
                            item.setIcon(jo.getString("icon"));
                            item.setHotelType(jo.getString("type"));
                            item.setType(kind_i);
                            list.add(item);
                        }
                        condition.setCondition(list);
                    }
                    condition.setType(kind_i);
                    kindMap.put(kind_i, condition);
                }
            }
            result.setContitions(kindMap);
        }
        return result;
    }
}
