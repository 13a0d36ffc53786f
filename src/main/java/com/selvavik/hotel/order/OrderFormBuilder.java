/*
 * Builds the display groups of an order form and stores them on the order, replacing any previous
 * groups. buildPayInfoGroups serves the booking step: one group holds room count, guest and phone,
 * and a second holds web order forms, coupon items, notices and welfare items.
 * buildOrderInfoGroups serves an existing order: an order-info group and a guest-info group. In
 * both, the "notice" and "welfare" texts are split on "###" into one "window" item per part. The
 * matching "_abbr" text becomes the visible value when it splits into the same number of parts.
 */
package com.selvavik.hotel.order;

import android.text.TextUtils;

import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将订单表单项构建成分组 {@link Order#getOrderFormItemGroups()}
 */
public final class OrderFormBuilder {

    /**
     * 构建房间数量、入住人、联系电话分组，以及续加项、优惠券、温馨提示和本单福利分组
     */
    public static void buildPayInfoGroups(Order order,
        Map<String, Object> webInfo) {
        // The tips text is always pay-at-hotel for this form.
        order.setTips("到店付款");
        ArrayList<OrderFormItemGroup> groups = new ArrayList<OrderFormItemGroup>(
            2);

        OrderFormItemGroup group = new OrderFormItemGroup();
        ArrayList<OrderFormItem> items = new ArrayList<OrderFormItem>(3);
        OrderFormItem item;
        // The room count is editable ("addRoom") only when more than one room may be booked. For
        // example, a max of 3 and a count of 1 gives "1间" with max 3 attached, while a max of 1
        // gives a read-only "basic" item.
        if (order.getRoomMaxNum() > 1) {
            item = new OrderFormItem("addRoom", "房间数量", order.getRoomNum()
                + "间");
            item.setRoomMaxNum(order.getRoomMaxNum());
            item.setIfCustomer(order.getIfCustomer());
        } else {
            item = new OrderFormItem("basic", "房间数量", order.getRoomNum() + "间");
        }
        items.add(item);

        // The field keys "guestname" and "contactphone" are the same keys buildNameValues uses for
        // the real check-in name and phone.
        items.add(new OrderFormItem("edit", "入住人",
            order.getGuestName(), "guestname", "请填写入住人姓名"));

        items.add(new OrderFormItem("edit", "联系电话",
            order.getGuestPhone(), "contactphone", "请填写联系人手机号"));
        group.setItems(items);
        groups.add(group);

        group = new OrderFormItemGroup();
        items = new ArrayList<OrderFormItem>();
        if (order.getWeborderForms() != null) {
            items.addAll(order.getWeborderForms());
        }
        // webInfo must be non-null once a coupon engine exists. Only the exact string "1" under
        // "selectCoupon" preselects a coupon; any other value or a missing key gives false.
        if (order.getCouponEngine() != null) {
            String selectCoupon = webInfo.containsKey("selectCoupon") ? webInfo
                .get("selectCoupon").toString() : "";
            ArrayList<OrderFormItem> couponItems = order.getCouponEngine()
                .createOrderForms(TextUtils.equals("1", selectCoupon));
            if (couponItems != null && couponItems.size() > 0) {
                items.addAll(couponItems);
            }
        }
        String values;
        String notice = ListUtils.getString(webInfo, "notice");
        if (!TextUtils.isEmpty(notice)) {
            // For example, notice "A###B" with notice_abbr "a###b" gives two items showing "a" and
            // "b", each opening the full text "A" or "B". String.split drops trailing empty parts,
            // so "A###" yields one item.
            String[] noticeArr = notice.split("###");
            if (noticeArr != null) {
                String noticeAbbr = ListUtils.getString(webInfo, "notice_abbr");
                String[] noticeAbbrArr = null;
                if (!TextUtils.isEmpty(noticeAbbr)) {
                    noticeAbbrArr = noticeAbbr.split("###");
                }
                // When the abbreviation is missing or splits into a different count, for example
                // "a" against two notices, each item shows its full text instead.
                if (noticeAbbrArr == null
                    || noticeAbbrArr.length != noticeArr.length) {
                    noticeAbbrArr = noticeArr;
                }
                final List<String> noticeAbbrList = new ArrayList<String>(
                    noticeArr.length);
                for (int i = 0; i < noticeArr.length; i++) {
                    String curNotice = noticeArr[i];
                    values = noticeAbbrArr[i];
                    OrderFormItem web = new OrderFormItem(
                        "window", "温馨提示", values);
                    web.setWindow_title("温馨提示");
                    web.setWindow_detail(curNotice);
                    items.add(web);
                }
            }
        }
        // Welfare follows the same split and abbreviation rule under the "本单福利" title. These items
        // come after all notice items.
        String welfare = ListUtils.getString(webInfo, "welfare");
        if (!TextUtils.isEmpty(welfare)) {
            String[] welfareArr = welfare.split("###");
            if (welfareArr != null) {
                String noticeAbbr = ListUtils.getString(webInfo,
                    "welfare_abbr");
                String[] welfareAbbrArry = null;
                if (!TextUtils.isEmpty(noticeAbbr)) {
                    welfareAbbrArry = noticeAbbr.split("###");
                }
                if (welfareAbbrArry == null
                    || welfareAbbrArry.length != welfareArr.length) {
                    welfareAbbrArry = welfareArr;
                }
                final List<String> welfareAbbrList = new ArrayList<String>(
                    welfareArr.length);
                for (int i = 0; i < welfareArr.length; i++) {
                    String curWelfare = welfareArr[i];
                    values = welfareAbbrArry[i];

                    OrderFormItem web = new OrderFormItem(
                        "window", "本单福利", values);
                    web.setWindow_title("本单福利");
                    web.setWindow_detail(curWelfare);
                    items.add(web);
                }
            }
        }
        group.setItems(items);
        groups.add(group);
        // Replaces the order's groups, so calling this again rebuilds them from scratch.
        order.setOrderFormItemGroups(groups);
    }

    /**
     * 构建订单信息分组和入住人信息分组
     */
    public static void buildOrderInfoGroups(Order order) {
        // Reads everything from the order itself, including its web order info, which may be null
        // here.
        ArrayList<OrderFormItemGroup> groups = new ArrayList<OrderFormItemGroup>(
            2);

        OrderFormItemGroup infoGroup = new OrderFormItemGroup();
        infoGroup.setGroupName("订单信息");
        infoGroup.setIcon("http://static.example/images/icon/orderinfo.png");
        ArrayList<OrderFormItem> infoItems = new ArrayList<OrderFormItem>(3);
        infoItems.add(new OrderFormItem("basic", "订单编号",
            order.getOutOid()));
        HashMap<String, Object> webInfo = order.getWebOrderInfo();
        // "tradetitle" and "tradedetail" from web info override the default amount label and the
        // formatted total price.
        String title = webInfo != null && webInfo.containsKey("tradetitle") ? webInfo
            .get("tradetitle").toString() : "订单金额";
        // The total price must be non-null. A missing fullwidth yen sign is prepended, so "299"
        // becomes "￥299", while "￥299" is left unchanged.
        String price = order.getTotalPrice();
        if (!price.contains("\uffe5")) {
            price = "\uffe5" + order.getTotalPrice();
        }
        String money = webInfo != null && webInfo.containsKey("tradedetail") ? webInfo
            .get("tradedetail").toString() : price;
        infoItems.add(new OrderFormItem("basic", title, money));

        if (order.getCouponEngine() != null) {
            boolean selectCoupon = false;
            // Unlike buildPayInfoGroups, the coupon selection is read from the order's own web
            // info and is tolerant of a null map.
            if (order.getWebOrderInfo() != null
                && order.getWebOrderInfo().containsKey("selectCoupon")) {
                selectCoupon = TextUtils.equals("1", order.getWebOrderInfo()
                    .get("selectCoupon").toString());
            }
            ArrayList<OrderFormItem> couponItems = order.getCouponEngine()
                .createOrderForms(selectCoupon);
            if (couponItems != null && couponItems.size() > 0) {
                infoItems.addAll(couponItems);
            }
        }

        // The channel item is added only when both a brand and a 400 number exist. It shows the
        // brand followed by "官网" and a call action for the number.
        String hotelBrand = order.getHotelBrand();
        if (!TextUtils.isEmpty(hotelBrand)
            && !TextUtils.isEmpty(order.getTel400())) {
            OrderFormItem tel = new OrderFormItem();
            tel.setType("tel");
            tel.setKey("渠道信息");
            tel.setValue(hotelBrand + "官网");
            tel.setTel(order.getTel400());
            tel.setRighttext("联系客服");
            infoItems.add(tel);
        }

        if (order.getWeborderForms() != null) {
            infoItems.addAll(order.getWeborderForms());
        }
        String values;
        String notice = ListUtils.getString(webInfo, "notice");
        if (!TextUtils.isEmpty(notice)) {
            String[] morenwords = notice.split("###");
            if (morenwords != null) {
                String noticeAbbr = ListUtils.getString(webInfo, "notice_abbr");
                String[] noticeAbbrArry = null;
                if (!TextUtils.isEmpty(noticeAbbr)) {
                    noticeAbbrArry = noticeAbbr.split("###");
                }
                if (noticeAbbrArry == null
                    || noticeAbbrArry.length != morenwords.length) {
                    noticeAbbrArry = morenwords;
                }
                final List<String> noticeAbbrList = new ArrayList<String>(
                    morenwords.length);
                for (int i = 0; i < morenwords.length; i++) {
                    String curNotice = morenwords[i];
                    values = noticeAbbrArry[i];

                    OrderFormItem web = new OrderFormItem(
                        "window", "温馨提示", values);
                    web.setWindow_title("温馨提示");
                    web.setWindow_detail(curNotice);
                    infoItems.add(web);
                }
            }
        }
        String welfare = ListUtils.getString(webInfo, "welfare");
        if (!TextUtils.isEmpty(welfare)) {
            String[] welfareArr = welfare.split("###");
            if (welfareArr != null) {
                String noticeAbbr = ListUtils.getString(webInfo,
                    "welfare_abbr");
                String[] welfareAbbrArry = null;
                if (!TextUtils.isEmpty(noticeAbbr)) {
                    welfareAbbrArry = noticeAbbr.split("###");
                }
                if (welfareAbbrArry == null
                    || welfareAbbrArry.length != welfareArr.length) {
                    welfareAbbrArry = welfareArr;
                }
                final List<String> welfareAbbrList = new ArrayList<String>(
                    welfareArr.length);
                for (int i = 0; i < welfareArr.length; i++) {
                    String curWelfare = welfareArr[i];
                    values = welfareAbbrArry[i];

                    OrderFormItem web = new OrderFormItem(
                        "window", "本单福利", values);
                    web.setWindow_title("本单福利");
                    web.setWindow_detail(curWelfare);
                    infoItems.add(web);
                }
            }
        }

        infoGroup.setItems(infoItems);
        groups.add(infoGroup);

        OrderFormItemGroup custmerGroup = new OrderFormItemGroup();
        custmerGroup.setGroupName("入住人信息");
        custmerGroup.setIcon("http://static.example/images/icon/customerName.png");
        ArrayList<OrderFormItem> custmerItems = new ArrayList<OrderFormItem>();

        // The real check-in name and phone are preferred, falling back to the guest name and phone
        // when empty.
        String checkName = order.getRealCheckName();
        if (TextUtils.isEmpty(checkName)) {
            checkName = order.getGuestName();
        }
        String checkPhone = order.getRealCheckPhone();
        if (TextUtils.isEmpty(checkPhone)) {
            checkPhone = order.getGuestPhone();
        }

        custmerItems.add(new OrderFormItem("basic", "入住人",
            checkName));
        custmerItems.add(new OrderFormItem("basic", "联系电话",
            checkPhone));
        custmerGroup.setItems(custmerItems);
        groups.add(custmerGroup);

        order.setOrderFormItemGroups(groups);
    }

}
