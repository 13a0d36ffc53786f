/*
 * Holds a place search response: status, info, infocode and count as strings plus a list of points
 * of interest. Each Data entry carries its address fields and a location string. It also has a
 * separate transferLocation holding lng and lat strings, which nothing in this file fills from
 * location.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

public class MapAdWord extends BaseModel {

    public String status;
    public String info;
    public String infocode;
    public String count;
    /**
     * Null until assigned; each entry is one point of interest.
     */
    public List<MapAdWord.Data> pois;

    public MapAdWord() {
        Class<Hack> hackClass = Hack.class;
    }

    public static class Data implements InnModel {
        public String id;
        public String name;
        public String type;
        public String typecode;
        public String category;
        public String address;
        public String location;
        /**
         * Kept apart from the location string; it stays null unless a caller fills it.
         */
        public MapAdWord.Data.Location transferLocation;
        public String tel;
        public String pname;
        public String cityname;
        public String adname;

        public Data() {
            Class<Hack> hackClass = Hack.class;
        }

        public static class Location implements InnModel {
            public String lng;
            public String lat;

            public Location() {
                Class<Hack> hackClass = Hack.class;
            }
        }
    }

}
