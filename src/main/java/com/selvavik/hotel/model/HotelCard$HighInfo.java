package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * credit_info may be null, so check it before reading.
 */
public class HotelCard$HighInfo implements InnModel {
    public HotelCard$CreditInfo credit_info;

    public HotelCard$HighInfo() {
        Class<Hack> hackClass = Hack.class;
    }
}
