/*
 * Payment option block with a title, amount, pay_first flag, cancel notice, pay number and a list
 * of PayType entries. PayType.isPayTypeSupport decides whether an entry's type string is one the
 * six PAYTYPE constants name.
 */
package com.selvavik.hotel.model;

import java.util.ArrayList;
import android.text.TextUtils;

public class PayOption implements InnModel {

    /**
     * The only type strings isPayTypeSupport accepts; matching is exact and case-sensitive.
     */
    public static final String PAYTYPE_BALANCE = "balance";
    public static final String PAYTYPE_ALIPAY = "alipay";
    public static final String PAYTYPE_ALIWAP = "alipay_wap";
    public static final String PAYTYPE_ALIWWW = "alipay_www";
    public static final String PAYTYPE_WEIXIn = "wxpay";
    public static final String PAYTYPE_UNIONPAY = "unionpay";

    public ArrayList<PayOption.PayType> payTypes;
    public String title;
    public String pay_amount;
    public int pay_first;
    public String cancel_notice;

    public String paynum;

    public static class PayType implements InnModel {
            public String name;
            public String value;
            public String count;

            public String type;
            public String isFold;

            public String cancel_notice;

            /**
             * Returns true only when type equals one of the six PAYTYPE constants. A null type or
             * any other string, such as "Alipay" with a capital A, falls through every check and
             * gives false.
             */
            public boolean isPayTypeSupport() {
                if (TextUtils.equals(type, PayOption.PAYTYPE_ALIPAY)) {
                    return true;
                }
                if (TextUtils.equals(type, PayOption.PAYTYPE_BALANCE)) {
                    return true;
                }
                if (TextUtils.equals(type, PayOption.PAYTYPE_ALIWAP)) {
                    return true;
                }
                if (TextUtils.equals(type, PayOption.PAYTYPE_ALIWWW)) {
                    return true;
                }
                if (TextUtils.equals(type, PayOption.PAYTYPE_WEIXIn)) {
                    return true;
                }
                if (TextUtils.equals(type, PayOption.PAYTYPE_UNIONPAY)) {
                    return true;
                }
                return false;
            }
        }
}
