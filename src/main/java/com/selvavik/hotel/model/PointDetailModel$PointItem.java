package com.selvavik.hotel.model;

public class PointDetailModel$PointItem implements InnModel {
        public String consume_date;
        public String consume_hotel;
        /**
         * charge and credit are strings; parse them before summing.
         */
        public String charge;
        public String credit;
    }
