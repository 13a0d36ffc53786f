package com.selvavik.hotel.model;

import java.util.ArrayList;

public class PayOption implements InnModel {

    /**
     * Known payment type values. PayType.isPayTypeSupport accepts only these six.
     */
    public static final String PAYTYPE_BALANCE = "balance";
    public static final String PAYTYPE_ALIPAY = "alipay";
    public static final String PAYTYPE_ALIWAP = "alipay_wap";
    public static final String PAYTYPE_ALIWWW = "alipay_www";
    public static final String PAYTYPE_WEIXIn = "wxpay";
    public static final String PAYTYPE_UNIONPAY = "unionpay";

    public ArrayList<PayOption$PayType> payTypes;
    public String title;
    public String pay_amount;
    /**
     * pay_first is an int flag, unlike the string amount fields.
     */
    public int pay_first;
    public String cancel_notice;

    public String paynum;
}
