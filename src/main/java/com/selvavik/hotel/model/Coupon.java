/*
 * Models one coupon and turns it into order-form rows through createOrderForms, while the nested
 * Coupons groups a list of coupons with a count and introductory lines. The coupon's label comes
 * from hint, with hint_abbr used instead when it is set.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

public class Coupon implements InnModel {

    private int    num;
    private String name;
    private String valide;
    private String conponType;
    private String hint;
    private String hint_abbr;
    /**
     * Starts as the string "0", so getCashAmount is non-null until the setter is passed null.
     */
    private String cashAmount = "0";

    public Coupon() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getHint_abbr() {
        return hint_abbr;
    }

    public void setHint_abbr(String hint_abbr) {
        this.hint_abbr = hint_abbr;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValide() {
        return valide;
    }

    public void setValide(String valide) {
        this.valide = valide;
    }

    public String getConponType() {
        return conponType;
    }

    public void setConponType(String conponType) {
        this.conponType = conponType;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmound) {
        this.cashAmount = cashAmound;
    }

    /**
     * @param useCoupon 是否优选的优惠券
     */
    public ArrayList<OrderFormItem> createOrderForms(boolean useCoupon) {
        // Returns an empty list when hint is null or empty, and otherwise a list with one
        // "selectCoupon" choice row; 5 is only the initial capacity.
        ArrayList<OrderFormItem> items = new ArrayList<OrderFormItem>(5);
        String cardName = getHint();
        String shortCardName = getHint_abbr();
        // Falls back to the full hint, so once a row is built its coupon label is never empty.
        if (TextUtils.isEmpty(shortCardName)) {
            shortCardName = cardName;
        }
        if (!TextUtils.isEmpty(cardName)) {
            OrderFormItem item = new OrderFormItem();
            item.setName("selectCoupon");
            item.setType("choice");
            // useCoupon only chooses which option is shown as the current value; the choice list
            // below is the same either way.
            if (useCoupon) {
                item.setKey("优惠券");
                item.setValue(shortCardName);
            } else {
                item.setKey("优惠券");
                item.setValue("不使用优惠券");
            }

            // Pairs the short name with "1" and the no-coupon text with "0". Example: hint "Summer
            // voucher", hint_abbr unset, useCoupon false gives value "不使用优惠券" with choices
            // ("Summer voucher","1") and ("不使用优惠券","0").
            ArrayList<KeyValueModel> choices = new ArrayList<KeyValueModel>(2);
            choices.add(new KeyValueModel(shortCardName, "1"));
            choices.add(new KeyValueModel("不使用优惠券", "0"));
            
            item.setChoice_data(choices);
            items.add(item);
        }
        return items;
    }

    /**
     * count is stored separately and is not derived from the size of coupons.
     */
    public static class Coupons extends BaseModel {

        private ArrayList<String> introduce;
        int count;
        private ArrayList<Coupon> coupons;

        public Coupons() {
            Class<Hack> hackClass = Hack.class;
        }

        public ArrayList<String> getIntroduce() {
            return introduce;
        }

        public void setIntroduce(ArrayList<String> introduce) {
            this.introduce = introduce;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<Coupon> getCoupons() {
            return coupons;
        }

        public void setCoupons(ArrayList<Coupon> coupons) {
            this.coupons = coupons;
        }

    }

}
