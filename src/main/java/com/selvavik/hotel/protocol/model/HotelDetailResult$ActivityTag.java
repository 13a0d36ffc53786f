package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

/**
 * 优惠活动(公用)，房间优惠活动也使用该Model
 * */
public class HotelDetailResult$ActivityTag implements InnModel{
    /**
     * Public fields with no accessors; the int flags read 0 and the strings null when never
     * assigned.
     */
    public String onlineStr;
    public String offlineStr;
    public String tagid;
    public String tag;
    public String tagType;
    public int tagPickup;
    public int tagBreakfast;
    public int tagPackage;
    public int tagCustom;
    public String title;
    public String activityLogo;
    public int status;

    public String theme;
}
