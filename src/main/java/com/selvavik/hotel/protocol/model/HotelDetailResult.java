package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.model.BaseModel;

import java.util.ArrayList;

/**
 * 酒店详情
 */
public class HotelDetailResult extends BaseModel {

    /**
     * Top-level hotel detail payload; detail, roomGroup and grab have no defaults, so each stays
     * null until its setter is called.
     */
    private HotelDetailResult$HotelInfo detail; //酒店信息
    private HotelDetailResult$RoomGroup roomGroup; //房间组
    private ArrayList<ActionParam> grab;


    public ArrayList<ActionParam> getGrab() {
        return grab;
    }

    public void setGrab(ArrayList<ActionParam> grab) {
        this.grab = grab;
    }

    public HotelDetailResult$HotelInfo getDetail() {
        return detail;
    }

    public void setDetail(HotelDetailResult$HotelInfo detail) {
        this.detail = detail;
    }

    public HotelDetailResult$RoomGroup getRoomGroup() {
        return roomGroup;
    }

    public void setRoomGroup(HotelDetailResult$RoomGroup roomGroup) {
        this.roomGroup = roomGroup;
    }
}
