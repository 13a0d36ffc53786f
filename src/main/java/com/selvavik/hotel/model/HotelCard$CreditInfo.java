package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Public fields are set directly, and both stay null until assigned.
 */
public class HotelCard$CreditInfo implements InnModel {
    public String url;
    public String nobind_desc;

    public HotelCard$CreditInfo() {
        Class<Hack> hackClass = Hack.class;
    }
}
