package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.KeyValueModel;

import java.util.ArrayList;

public class HotelDetailResult$RoomBooking implements InnModel{
    private String button;
    /**
     * status and bookingType are bare ints; their codes are not defined here, and an unset field
     * reads 0.
     */
    private int status; //预订状况
    private String roomId;
    private String ratePlanId;
    private int bookingType; //预订途径
    /**
     * tels, roomPrice and activityTags may each be null; Room.getMinPrice skips bookings whose
     * roomPrice is null.
     */
    private ArrayList<KeyValueModel> tels;
    private HotelDetailResult$RoomPrice roomPrice;
    private ArrayList<HotelDetailResult$ActivityTag> activityTags; //房间标签
    public ArrayList<KeyValueModel> getTels() {
        return tels;
    }

    public void setTels(ArrayList<KeyValueModel> tels) {
        this.tels = tels;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

    public HotelDetailResult$RoomPrice getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(HotelDetailResult$RoomPrice roomPrice) {
        this.roomPrice = roomPrice;
    }

    public ArrayList<HotelDetailResult$ActivityTag> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(ArrayList<HotelDetailResult$ActivityTag> activityTags) {
        this.activityTags = activityTags;
    }
}
