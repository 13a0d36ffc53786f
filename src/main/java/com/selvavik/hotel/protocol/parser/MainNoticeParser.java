/*
 * Builds a MainNotice from three optional sections of the response: the hpPics picture list, a
 * show block whose parts are each bound to a model type, and an order list badge count. Every
 * section and sub-part is read only when its key is present, so absent keys leave the matching
 * field at its default.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.MainNotice;
import com.selvavik.hotel.model.MainNotice.HpPic;
import com.selvavik.hotel.model.MainNotice.ShowContent;
import com.selvavik.hotel.model.MainNotice.ShowModel;
import com.selvavik.hotel.model.Order;

import java.util.ArrayList;
import java.util.List;

public final class MainNoticeParser extends ModelParser {

    @Override
    protected BaseModel parseResult(final JSONObject jo) {
        MainNotice result = new MainNotice();
        if (jo != null) {
            if (jo.containsKey("hpPics")) {
                // hpPics is serialized back to text and bound to HpPic objects; the cast requires
                // the list fastjson returns to be an ArrayList.
                List<HpPic> pics = JSON.parseArray(jo.getString("hpPics"), HpPic.class);
                result.hpPics = (ArrayList<HpPic>) pics;
            }

            if (jo.containsKey("show")) {
                JSONObject show = jo.getJSONObject("show");
                ShowModel sm = new ShowModel();
                // getIntValue gives 0 when showContent is absent.
                sm.showContent = show.getIntValue("showContent");
                if (show.containsKey("hotelCount")) {
                    // hotelCount and manyOrder both bind to ShowContent, while oneOrder goes
                    // through Order.fromJson so it is read the same way as the orders in the order
                    // list.
                    sm.hotelCount = JSON.toJavaObject(show.getJSONObject("hotelCount"), ShowContent.class);
                }
                if (show.containsKey("manyOrder")) {
                    sm.manyOrder = JSON.toJavaObject(show.getJSONObject("manyOrder"), ShowContent.class);
                }
                if (show.containsKey("oneOrder")) {
                    sm.oneOrder = Order.fromJson(show.getJSONObject("oneOrder"));
                }
                result.show = sm;
            }
            
            if(jo.containsKey("orderListBadge")){
                result.orderListBadge = jo.getInteger("orderListBadge");
            }
        }

        return result;
    }

}
