/*
 * Message summary model holding a subject, a hint text, a count and a type, with plain accessors.
 * The SUBJECT constants list the subject strings this model is meant to carry.
 */
package com.selvavik.hotel.model;

public class PullModel implements InnModel {

    /**
     * Known subject values; the class stores subject as given and does no checking against them.
     */
    public static final String SUBJECT_BALANCE = "balance";// = "余额"
    public static final String SUBJECT_SHARECARD = "sharecard";//  "=分享卡",
    public static final String SUBJECT_COUPON = "coupon";//=   "=优惠券",
    public static final String SUBJECT_USERPOINT = "userpoint";//= "日历点",
    public static final String SUBJECT_ACTIVITY = "activity";//  "活动消息",
    public static final String SUBJECT_CUSTOMSERVICE = "customservice";//      "客服"

    /**
     * balance=余额
     * sharecard=分享卡
     * coupon=优惠券
     * userpoint=点
     * activity=活动消息
     * customservice=客服
     */
    private String subject;

    private String hint;

    /**
     * An int, so it reads 0 when never set.
     */
    private int count;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;
}
