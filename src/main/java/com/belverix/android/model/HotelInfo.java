/*
 * Plain Serializable bean: setters store each value as given and getters return it, with no checks
 * or conversion. No serialVersionUID is declared, so Java derives one from the fields, and adding
 * or removing a field changes it.
 */
package com.belverix.android.model;

import java.io.Serializable;

/**
 * One hotel of a GetHotels reply (HotelID, MinPrice, HourPrice, HotelName, Address, Longitude,
 * Latitude, CommentNum, CommentRate), carried in a map marker's Bundle.
 */
public class HotelInfo implements Serializable {
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private int minPrice;
    /**
     * Both prices are ints, so only whole amounts fit.
     */
    private int hourPrice;
    /**
     * name and address stay null until they are set.
     */
    private String name;
    private String address;
    /**
     * Unset coordinates default to 0.0, so an unfilled hotel reads as position 0,0.
     */
    private double longitude;
    private double latitude;
    /**
     * Count and rate both default to 0 when never set.
     */
    private int commentNum;
    private int commentRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getHourPrice() {
        return hourPrice;
    }

    public void setHourPrice(int hourPrice) {
        this.hourPrice = hourPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCommentRate() {
        return commentRate;
    }

    public void setCommentRate(int commentRate) {
        this.commentRate = commentRate;
    }
}
