package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

public class MapAdWord$Data implements InnModel {
    public String id;
    public String name;
    public String type;
    public String typecode;
    public String category;
    public String address;
    /**
     * location is a plain string and transferLocation is a separate field. Nothing here keeps the
     * two in step.
     */
    public String location;
    public MapAdWord$Data$Location transferLocation;
    public String tel;
    public String pname;
    public String cityname;
    public String adname;

    public MapAdWord$Data() {
        Class<Hack> hackClass = Hack.class;
    }
}
