package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * One filter group. Brand items are held in hotelBrand by group name, and other items are held in
 * condition.
 */
public class FunnelForm$Condition implements InnModel {

    private ArrayList<FunnelForm$FunnelItem> condition;
    /**
     * LinkedHashMap keeps the brand groups in insertion order.
     */
    private LinkedHashMap<String, ArrayList<FunnelForm$FunnelItem>> hotelBrand;
    private int type;
    private String title;
    private String normalicon;
    private String clickicon;
    
    public FunnelForm$Condition() {
        Class<Hack> hackClass = Hack.class;
    }
    
    /**
     * Declared as HashMap, but the setter only accepts a LinkedHashMap, so iteration still follows
     * insertion order.
     */
    public HashMap<String, ArrayList<FunnelForm$FunnelItem>> getHotelBrand() {
        return hotelBrand;
    }

    public void setHotelBrand(LinkedHashMap<String, ArrayList<FunnelForm$FunnelItem>> hotelBrand) {
        this.hotelBrand = hotelBrand;
    }

    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public ArrayList<FunnelForm$FunnelItem> getCondition() {
        return condition;
    }
    
    public void setCondition(ArrayList<FunnelForm$FunnelItem> condition) {
        this.condition = condition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalicon() {
        return normalicon;
    }

    public void setNormalicon(String normalicon) {
        this.normalicon = normalicon;
    }

    public String getClickicon() {
        return clickicon;
    }

    public void setClickicon(String clickicon) {
        this.clickicon = clickicon;
    }
    
}
