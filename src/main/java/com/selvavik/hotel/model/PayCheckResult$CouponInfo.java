package com.selvavik.hotel.model;

/**
 * One coupon offer. Its code and value are stored as strings, not numbers.
 */
public class PayCheckResult$CouponInfo implements InnModel {
        public String title;
        public String expireDate;
        public String ruleDesc;
        public String couponCode;

        public String couponValue;
    }
