package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

/**
 * Both coordinates are strings and are never parsed here.
 */
public class MapAdWord$Data$Location implements InnModel {
    public String lng;
    public String lat;

    public MapAdWord$Data$Location() {
        Class<Hack> hackClass = Hack.class;
    }
}
