/*
 * Builds an order detail Order from a response split into sections: orderStatus for state and
 * colour, basicInfo for hotel, stay, price, payment and sharing data, a free-form data map, and
 * groups for form items. Sections are optional and read in this fixed order, and the data section
 * can overwrite fields set by basicInfo, such as room count and user rank. A null input returns an
 * empty Order.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.Order.PayInfo;
import com.selvavik.hotel.model.OrderComment;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.Share;

import java.util.HashMap;

/**
 * 订单详情
 */
public final class OrderParser extends ModelParser {

    @Override
    protected BaseModel parseResult(final JSONObject jo) {
        final Order order = new Order();
        if (jo != null) {
            order.setBookingType(jo.getIntValue("bookingType"));
            // Top-level tips goes to the detail tips field; the tips inside orderStatus is stored
            // separately through setTips.
            order.setOrderDetailTips(jo.getString("tips"));

            // orderStatus
            JSONObject js = jo.getJSONObject("orderStatus");
            if (js != null) {
                order.setStatus(js.getIntValue("status"));
                order.setStatusDesc(js.getString("statusDesc"));
                order.setTips(js.getString("tips"));
                order.setHeadColor(js.getString("color"));
                order.setRefundForbidden(js.getString("refundForbidden"));
            }

            // basicInfo
            js = jo.getJSONObject("basicInfo");
            if (js != null) {
                order.setOrderId(js.getString("innerId"));
                order.setOutOid(js.getString("outid"));
                order.setHid(js.getString("hid"));
                order.setHotelBrand(js.getString("hotelPrefix"));
                order.setHotelName(js.getString("hotelName"));
                order.setRoomTypeName(js.getString("roomName"));
                order.setHotelAddress(js.getString("hotelAddress"));
                order.setHotelTel(js.getString("hotelTel"));
                order.setLat(js.getDouble("lat"));
                order.setLnt(js.getDouble("lnt"));
                order.setCheckIn(js.getString("checkIn"));
                order.setCheckOut(js.getString("checkOut"));
                order.setTotalPrice(js.getString("totalPrice"));
                order.setPayMode(js.getString("payMode"));
                order.setRoomNum(js.getIntValue("roomNum"));
                order.setCreateTime(js.getString("createTime"));
                // comments, payInfo and share are nested objects bound straight to their model
                // classes with JSON.toJavaObject.
                order.setComments(JSON.toJavaObject(js.getJSONObject("comments"), OrderComment.class));
                // channelName, the first userRank and bookingType are read from the top-level
                // object, not from basicInfo.
                order.setChannelDesc(jo.getString("channelName"));
                order.setUserRank(jo.getString("userRank"));
                order.setBookingType(jo.getIntValue("bookingType"));
                // PayInfo
                order.setPayInfo(JSON.toJavaObject(js.getJSONObject("payInfo"), PayInfo.class));
                // This replaces the top-level userRank set a few lines up, so userRank ends as
                // basicInfo's value, null when basicInfo has none.
                order.setUserRank(js.getString("userRank"));
                order.setShare(JSON.toJavaObject(js.getJSONObject("share"), Share.class));
            }

            // data
            js = jo.getJSONObject("data");
            if (js != null) {
                // The data object is copied into a HashMap that is both searched for known keys
                // below and kept whole on the order as web order info.
                final HashMap<String, Object> datas = new HashMap<String, Object>(js.size());
                datas.putAll(js);
                if (datas.containsKey("roomtype")) {
                    order.setRoomType(datas.get("roomtype").toString());
                }
                if (datas.containsKey("hotelid")) {
                    order.setWebHotelId(datas.get("hotelid").toString());
                }
                // session.userrank is only a fallback, used when the earlier steps left userRank
                // empty.
                if (TextUtils.isEmpty(order.getUserRank()) && datas.containsKey("session.userrank")) {
                    order.setUserRank(datas.get("session.userrank").toString());
                }
                // roomcount overrides basicInfo's roomNum, so roomNum 1 with roomcount "2" ends as
                // 2; text that does not parse is ignored and roomNum keeps its earlier value.
                if (datas.containsKey("roomcount")) {
                    try {
                        order.setRoomNum(Integer.parseInt(datas.get("roomcount").toString()));
                    } catch (final Exception e) {

                    }
                }
                if (datas.containsKey("tel400")) {
                    order.setTel400(datas.get("tel400").toString());
                }

                order.setWebOrderInfo(datas);
            }

            // Groups are parsed last, from the top-level object, independently of the other
            // sections.
            order.setOrderFormItemGroups(OrderFormItemGroup.parseGroupArray(jo.getJSONArray("groups")));
        }

        return order;
    }

}
