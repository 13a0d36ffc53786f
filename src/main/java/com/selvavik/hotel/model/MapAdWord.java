package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

public class MapAdWord extends BaseModel {

    /**
     * status and count are strings rather than numbers, and pois may be null.
     */
    public String status;
    public String info;
    public String infocode;
    public String count;
    public List<MapAdWord$Data> pois;

    public MapAdWord() {
        Class<Hack> hackClass = Hack.class;
    }

}
