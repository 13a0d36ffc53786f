/*
 * Holds one hotel list result: a map centre in lat and lng, a radius, mapRange, check-in and
 * check-out strings, share hint, total count, sinceId, map message and the list of hotels. Several
 * accessors use names that differ from their fields: getLnt and setLnt work on lng, getRadiusID on
 * radius, getMr on mapRange, getIn and getOut on checkIn and checkOut, and getSh on shareHint.
 */
package com.selvavik.hotel.model;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;

public class Hotels extends BaseModel {


    private double lat;
    private double lng;
    private int radius;
    /**
     * A double that defaults to 0.0 until set, like lat and lng.
     */
    private double mapRange; //地图范围
    private String checkIn;
    private String checkOut;
    private String shareHint;
    /**
     * Kept as a String, so callers must parse it before doing arithmetic; it is null when unset.
     */
    private String hotelTotalNum;

    private String sinceId;
    private String mapMsg;

    public Hotels() {
        Class<Hack> hackClass = Hack.class;
    }

    public String getMapMsg() {
        return mapMsg;
    }

    public void setMapMsg(String mapMsg) {
        this.mapMsg = mapMsg;
    }

    public String getHotelTotalNum() {
        return hotelTotalNum;
    }

    public void setHotelTotalNum(String hotelTotalNum) {
        this.hotelTotalNum = hotelTotalNum;
    }

    public String getSinceId() {
        return sinceId;
    }

    public void setSinceId(String sinceId) {
        this.sinceId = sinceId;
    }

    /**
     * Declared among the accessors but used like the other fields; it is null until setHotels is
     * called.
     */
    private ArrayList<Hotel> hotels;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLnt() {
        return lng;
    }

    public void setLnt(double lng) {
        this.lng = lng;
    }

    public int getRadiusID() {
        return radius;
    }

    public void setRadiusID(int radius) {
        this.radius = radius;
    }

    public double getMr() {
        return mapRange;
    }

    public void setMr(double mapRange) {
        this.mapRange = mapRange;
    }

    public String getIn() {
        return checkIn;
    }

    public void setIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getOut() {
        return checkOut;
    }

    public void setOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getSh() {
        return shareHint;
    }

    public void setSh(String shareHint) {
        this.shareHint = shareHint;
    }

    public ArrayList<Hotel> getHotels() {
        return hotels;
    }

    public void setHotels(ArrayList<Hotel> hotels) {
        this.hotels = hotels;
    }

}
