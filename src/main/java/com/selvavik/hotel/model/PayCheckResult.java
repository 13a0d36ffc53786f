/*
 * Pay-check response with a final price, message content, the applied coupon's code and value, and
 * a list of CouponInfo entries, all held as strings.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PayCheckResult extends BaseModel {

    public String finalPrice;
    public String content;

    public String couponCode;
    public String couponValue;

    public ArrayList<PayCheckResult.CouponInfo>  coupons;

    public static class CouponInfo implements InnModel {
            public String title;
            public String expireDate;
            public String ruleDesc;
            public String couponCode;

            public String couponValue;
        }

}
