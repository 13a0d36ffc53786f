/*
 * Unit tests of the order rules on hand-built data, with no server:
 * OrderDataHelper.applyVerifyInfo and findFormItemByType on crafted verify answers,
 * OrderDataHelper.buildNameValues on orders with and without web order info, and
 * OrderListActivity.mergePendingOrders on a fixed page. The static helpers build form items,
 * groups and orders, and read back the name/value list an upload would send.
 */
package com.selvavik.hotel.order;

import com.alibaba.fastjson.JSONArray;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.model.OrderVerifyInfo;
import com.selvavik.hotel.protocol.NameValue;
import com.selvavik.hotel.utility.ChannelTypeUtil;
import com.selvavik.hotel.webhacker.RuleCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the order screens rest on: what a verify puts on the order, the upload fields, merging local orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    static OrderFormItem item(String type, String name) {
        OrderFormItem item = new OrderFormItem();
        item.setType(type);
        item.setName(name);
        return item;
    }

    /**
     * Copies the items into an ArrayList, so the group's list can grow or shrink, unlike the
     * fixed-size list Arrays.asList returns.
     */
    static OrderFormItemGroup group(OrderFormItem... items) {
        OrderFormItemGroup group = new OrderFormItemGroup();
        group.setItems(new ArrayList<OrderFormItem>(Arrays.asList(items)));
        return group;
    }

    /**
     * Every order gets the same check-in, so two orders for the same hotel also share their stay,
     * which mergePendingOrders treats as a duplicate.
     */
    static Order order(String id, String hid, String createTime) {
        Order order = new Order();
        order.setOrderId(id);
        order.setHid(hid);
        order.setCreateTime(createTime);
        order.setCheckIn("2026-12-20");
        return order;
    }

    /**
     * Answers the value of the last pair with this name, or null if none has it; count() below
     * tells a missing name from one sent twice.
     */
    static Object value(List<NameValue> values, String name) {
        Object found = null;
        for (NameValue nv : values) {
            if (name.equals(nv.getName())) {
                found = nv.getValue();
            }
        }
        return found;
    }

    static int count(List<NameValue> values, String name) {
        int n = 0;
        for (NameValue nv : values) {
            n += name.equals(nv.getName()) ? 1 : 0;
        }
        return n;
    }

    /** A verify replaces the form and coupons; the price and rank change only with its orderInfo. */
    @Test
    public void verifyInfoReplacesTheFormAndPricesOnlyWithOrderInfo() {
        // The order starts with a price, a rank and one form group, so each check shows whether a
        // verify replaced or kept them.
        Order order = new Order();
        order.setTotalPrice("299");
        order.setUserRank("金卡");
        order.setOrderFormItemGroups(new ArrayList<OrderFormItemGroup>(Arrays.asList(group(item("edit", "guestname")))));

        OrderVerifyInfo bare = new OrderVerifyInfo();
        // A verify with no orderInfo and no groups still replaces the form groups, here with null,
        // while the price and rank stay.
        OrderDataHelper.applyVerifyInfo(order, bare);
        assertNull(order.getOrderFormItemGroups());
        assertEquals("299", order.getTotalPrice());
        assertEquals("金卡", order.getUserRank());

        OrderVerifyInfo priced = new OrderVerifyInfo();
        OrderVerifyInfo.OrderInfo info = new OrderVerifyInfo.OrderInfo();
        info.totalPrice = "598";
        info.userRank = "银卡";
        info.fnPrice = "560";
        priced.setOrderInfo(info);
        OrderFormItem room = item("addRoom", "roomcount");
        OrderFormItem laterRoom = item("addRoom", "other");
        priced.setOrderFormItemGroups(new ArrayList<OrderFormItemGroup>(Arrays.asList(
                group(item("edit", "guestname")), group(item("basic", "price"), room, laterRoom))));
        // With orderInfo set, totalPrice, userRank and fnPrice are all taken from it.
        OrderDataHelper.applyVerifyInfo(order, priced);
        assertEquals("598", order.getTotalPrice());
        assertEquals("银卡", order.getUserRank());
        assertEquals("560", order.getFnPrice());
        // the form lookups the confirm screen makes: the first item of a type, across groups
        assertSame(room, OrderDataHelper.findFormItemByType(order, "addRoom"));
        assertNull(OrderDataHelper.findFormItemByType(order, "coupon"));
        // A null order gives null instead of throwing.
        assertNull(OrderDataHelper.findFormItemByType(null, "addRoom"));
    }

    /** The upload of a chain-site order: its web fields first, "rows" parsed, a "rule" only when missing. */
    @Test
    public void uploadFieldsCarryTheWebOrderAndTheRule() {
        // No web order info yet, so these fields come from the order alone.
        Order order = new Order();
        order.setHid("1001");
        order.setRealCheckName("张三,李四");
        order.setRealCheckPhone("13800000001");
        order.setUserRank("金卡");
        order.setRoomNum(2);

        List<NameValue> plain = OrderDataHelper.buildNameValues(order);
        assertNull(value(plain, "rule"));
        assertEquals("张三,李四", value(plain, "guestname"));
        assertEquals("13800000001", value(plain, "contactphone"));
        // roomcount goes out as the Integer 2, not a string, and the rank is sent under two names.
        assertEquals(2, value(plain, "roomcount"));
        assertEquals("Android", value(plain, "source"));
        assertEquals("金卡", value(plain, "session.userrank"));
        assertEquals("金卡", value(plain, "userrank"));

        HashMap<String, Object> web = new HashMap<String, Object>();
        web.put("rows", "[{\"key\":\"早餐\",\"value\":\"双早\"}]");
        web.put("need_pay", "2");
        order.setWebOrderInfo(web);
        List<NameValue> withWeb = OrderDataHelper.buildNameValues(order);
        // The rows string is parsed with fastjson into a JSONArray rather than sent as text.
        assertTrue(value(withWeb, "rows") instanceof JSONArray);
        assertEquals("双早", ((JSONArray) value(withWeb, "rows")).getJSONObject(0).getString("value"));
        assertEquals("2", value(withWeb, "need_pay"));
        // With no rule in the web info, one is computed: hotel 1001's channel type, encoded and
        // then encrypted by RuleCodec.
        assertEquals(RuleCodec.encrypt(RuleCodec.encode(ChannelTypeUtil.getChannelType("1001"))), value(withWeb, "rule"));

        // Malformed rows are left out altogether, and a rule already in the web info is sent once,
        // as given, instead of a computed one.
        web.put("rows", "not json");
        web.put("rule", "R1");
        List<NameValue> ruled = OrderDataHelper.buildNameValues(order);
        assertEquals(0, count(ruled, "rows"));
        assertEquals(1, count(ruled, "rule"));
        assertEquals("R1", value(ruled, "rule"));
    }

    /** Local orders go into the loaded page by creation time; known ones are dropped; older ones wait for the last page. */
    @Test
    public void localOrdersMergeIntoTheListByCreationTime() {
        // Constructed directly, without its lifecycle, only to hold pendingOrders for the static
        // merge.
        OrderListActivity activity = new OrderListActivity();
        Order newest = order("IO3", "1001", "2026-12-16 12:00:00");
        Order oldest = order("IO1", "1002", "2026-12-16 08:00:00");
        // local has no inner id, but it has a web order id and the local flag; its 10:00 creation
        // time lies between the page's 12:00 and 08:00 orders.
        Order local = order(null, "1003", "2026-12-16 10:00:00");
        local.setOutOid("W1");
        local.setLocalOrder(true);
        Order known = order("IO3", "1001", "2026-12-16 12:00:00");
        Order sameStay = order(null, "1002", "2026-12-16 07:00:00");
        // older was created before every order on the page, so it belongs after the last loaded
        // order.
        Order older = order(null, "1004", "2026-12-15 09:00:00");
        older.setOutOid("W0");
        // known has a listed id; sameStay, with no ids, has a listed order's hotel and check-in
        activity.pendingOrders = new ArrayList<Order>(Arrays.asList(local, known, sameStay, older));
        ArrayList<Order> page = new ArrayList<Order>(Arrays.asList(newest, oldest));

        // With true the older order stays pending; local is inserted by time, known is dropped for
        // its id, and sameStay for its hotel and check-in.
        OrderListActivity.mergePendingOrders(activity, page, true);
        assertEquals(Arrays.asList(newest, local, oldest), page);
        assertEquals(Arrays.asList(older), activity.pendingOrders);

        // With false the remaining older order is appended at the end and the pending list
        // empties.
        OrderListActivity.mergePendingOrders(activity, page, false);
        assertEquals(Arrays.asList(newest, local, oldest, older), page);
        assertTrue(activity.pendingOrders.isEmpty());
    }
}
