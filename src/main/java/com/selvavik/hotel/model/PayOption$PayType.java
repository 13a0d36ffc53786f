package com.selvavik.hotel.model;

import android.text.TextUtils;

public class PayOption$PayType implements InnModel {
        public String name;
        public String value;
        public String count;

        public String type;
        public String isFold;

        public String cancel_notice;

        /**
         * True only when type equals one of the six PayOption constants. A null or unknown type
         * gives false. A new type constant needs a branch here too.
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
