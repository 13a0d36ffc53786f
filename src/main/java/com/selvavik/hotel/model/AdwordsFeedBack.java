package com.selvavik.hotel.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the search-suggestion feedback reports: where the user was and searched, what was typed,
 * which entry led there, and the chosen result (sitename, location, tag) at its list index.
 * uuid ties the feedback of one visit together. Callers fill the public fields directly.
 */
public class AdwordsFeedBack implements InnModel {
    public String curcity;
    public String city;
    public String entry;
    public String source;
    public String keyword;
    public ArrayList<String> keywordlist;
    public HashMap<String, String> result;
    public String index;
    public String uuid;
}
