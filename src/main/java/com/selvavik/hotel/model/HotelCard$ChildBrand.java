package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Name and ico stay null until set, and nothing here validates either value.
 */
public class HotelCard$ChildBrand implements InnModel {
    private String name;
    private String ico;

    public HotelCard$ChildBrand() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }
}
