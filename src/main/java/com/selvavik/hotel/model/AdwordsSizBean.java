/*
 * Models a result shaped like AdwordsBizBean but with richer entries. Hizs adds score, imagess,
 * lat and lnt, and Bizs adds total, mpd, flag and imagess.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

public class AdwordsSizBean extends BaseModel {
    public Results result;

    public static class Results implements Serializable {
        public List<Hizs> hotels;

        public List<Bizs> results;

        public static class Hizs implements Serializable {

            /**
             * Every value here, including score, lat and lnt, is a String, so callers must parse
             * any number themselves.
             */
            public String name;
            public String score;
            public String hid;
            public String imagess;
            public String lat;
            public String lnt;
        }

        public static class Bizs implements Serializable {
            public String name;
            public String location;
            public String total;
            public String mpd;
            public String flag;
            public String imagess;
        }
    }
}
