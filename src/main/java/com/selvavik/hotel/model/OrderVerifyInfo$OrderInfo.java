package com.selvavik.hotel.model;

public class OrderVerifyInfo$OrderInfo implements InnModel{
        /**
         * Same PriceDetail type, so its toString gives the backtick and ### format.
         */
        public OrderFormItem$PriceDetail priceDetail;
        public String priceTip;
        public String totalPrice;
        public String channelName;//渠道名称
        public String userRank; //用户rank

        public String fnPrice;
        public String integralPrice;
    }
