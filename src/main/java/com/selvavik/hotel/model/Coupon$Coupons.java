package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

/**
 * A coupon list response. count is set on its own and is not derived from coupons.size(). The
 * lists stay null until set.
 */
public class Coupon$Coupons extends BaseModel {

    private ArrayList<String> introduce;
    int count;
    private ArrayList<Coupon> coupons;

    public Coupon$Coupons() {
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
