/*
 * Models a result as a list of ADResult groups. Each group has a title, a normal icon and a
 * clicked icon, and nested Results entries that carry a name, a location, a description, items and
 * tags.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdwordsBean extends BaseModel {
    public static String initsearch = "initsearch";

    public List<ADResult> result;

    public static class ADResult implements InnModel {
        public String title;
        public String normalicon;
        public String clickicon;
        public ArrayList<Results> results;

        public static class Results implements Serializable {
            public String name;
            public String location;
            public String desp;
            public ArrayList<String> items;
            public ArrayList<String> tags;
        }
    }
}
