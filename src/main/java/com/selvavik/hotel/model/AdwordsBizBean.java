/*
 * Models a result whose single Results object holds Hizs entries with a name and an hid, Bizs
 * entries with a name and a location, and a list of image strings.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.List;

public class AdwordsBizBean extends BaseModel {
    public Results result;

    public static class Results implements Serializable {
        public List<Hizs> hotels;
        public List<Bizs> results;
        public List<String> images;

        public static class Hizs implements Serializable {
            public String name;
            public String hid;
        }

        public static class Bizs implements Serializable {
            public String name;
            public String location;
        }
    }
}
