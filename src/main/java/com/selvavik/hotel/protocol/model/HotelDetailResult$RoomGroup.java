package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

import java.util.ArrayList;
import java.util.HashMap;

public class HotelDetailResult$RoomGroup implements InnModel{
    /**
     * status and dataStatus are separate ints; one says nothing about the other, and both read 0
     * when unset.
     */
    private int status;
    /**
     * date, checkIn and checkOut are raw strings; nothing here checks that checkOut comes after
     * checkIn.
     */
    private String date; //返回的日期
    private String checkIn; //入住时间
    private String checkOut;//退房时间
    private String roomStatusChangeTime; //房态发现变化的时间
    private String hid;
    /**
     * checkInDays is a string, not an int, so it must be parsed before arithmetic; it is not
     * derived from checkIn and checkOut.
     */
    private String checkInDays; //间夜数
    private int dataStatus;
    private String mpd;
    /**
     * starHdRooms and hdRooms are set independently, and either may be null.
     */
    private ArrayList<HotelDetailResult$Room> starHdRooms; //优惠房间
    private ArrayList<HotelDetailResult$ActivityTag> activityTag;
    private ArrayList<HotelDetailResult$Room> hdRooms; //普通房间
    private HashMap<String, String> roomTag;
    private String prompt;

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public HashMap<String, String> getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(HashMap<String, String> roomTag) {
        this.roomTag = roomTag;
    }

    public ArrayList<HotelDetailResult$ActivityTag> getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(ArrayList<HotelDetailResult$ActivityTag> activityTag) {
        this.activityTag = activityTag;
    }

    public ArrayList<HotelDetailResult$Room> getStarHdRooms() {
        return starHdRooms;
    }

    public void setStarHdRooms(ArrayList<HotelDetailResult$Room> starHdRooms) {
        this.starHdRooms = starHdRooms;
    }

    public String getMpd() {
        return mpd;
    }

    public void setMpd(String mpd) {
        this.mpd = mpd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getRoomStatusChangeTime() {
        return roomStatusChangeTime;
    }

    public void setRoomStatusChangeTime(String roomStatusChangeTime) {
        this.roomStatusChangeTime = roomStatusChangeTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public String getCheckInDays() {
        return checkInDays;
    }

    public void setCheckInDays(String checkInDays) {
        this.checkInDays = checkInDays;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public ArrayList<HotelDetailResult$Room> getHdRooms() {
        return hdRooms;
    }

    public void setHdRooms(ArrayList<HotelDetailResult$Room> hdRooms) {
        this.hdRooms = hdRooms;
    }
}
