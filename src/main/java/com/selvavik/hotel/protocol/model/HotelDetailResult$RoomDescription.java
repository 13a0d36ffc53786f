package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.model.KeyValueModel;
import com.selvavik.hotel.model.TagModel;

import java.util.ArrayList;

public class HotelDetailResult$RoomDescription implements InnModel{
    /**
     * All display text; paymentType and backCash are strings, so any amount in backCash must be
     * parsed by the caller.
     */
    private String basicInfo;
    private String roomNumDesc;
    private String roomTips;
    /**
     * tags and roomDescriptions stay null until set, rather than empty; check before iterating.
     */
    private ArrayList<TagModel> tags;
    private String paymentType;
    private String backCash;
    private ArrayList<KeyValueModel> roomDescriptions;

    public String getRoomTips() {
        return roomTips;
    }

    public void setRoomTips(String roomTips) {
        this.roomTips = roomTips;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagModel> tags) {
        this.tags = tags;
    }

    public String getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(String basicInfo) {
        this.basicInfo = basicInfo;
    }

    public String getRoomNumDesc() {
        return roomNumDesc;
    }

    public void setRoomNumDesc(String roomNumDesc) {
        this.roomNumDesc = roomNumDesc;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getBackCash() {
        return backCash;
    }

    public void setBackCash(String backCash) {
        this.backCash = backCash;
    }

    public ArrayList<KeyValueModel> getRoomDescriptions() {
        return roomDescriptions;
    }

    public void setRoomDescriptions(ArrayList<KeyValueModel> roomDescriptions) {
        this.roomDescriptions = roomDescriptions;
    }
}
