/*
 * Plain public-field item with display text, a type code, an hid and an InnLocation;
 * showRecommendTitle stays false unless set.
 */
package com.selvavik.hotel.model;

import com.selvavik.hotel.location.InnLocation;

public class AdwordsItems implements InnModel {
    public int type;
    public String icon;
    public String title;
    public String location;
    public String sitename;
    public String tag;
    public boolean showRecommendTitle = false;
    public String source;
    public String hid;
    public InnLocation innLocation;
}
