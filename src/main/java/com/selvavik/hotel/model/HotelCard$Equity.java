package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

/**
 * setInfo stores the list by reference, so later changes to the passed list show up here too.
 */
public class HotelCard$Equity implements InnModel {
    private String title;
    private ArrayList<String> info;

    public HotelCard$Equity() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<String> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<String> info) {
        this.info = info;
    }
}
