package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;
import com.selvavik.hotel.utility.ListUtils;

import java.util.ArrayList;

/**
 * 房间，公司价也使用该Model
 * */
public class HotelDetailResult$Room implements InnModel {
    private String roomName; //房间名称
    private String favRoomName; //优惠房间显示名称
    private String roomImg;
    /**
     * Nested lists of this same type; getMinPrice looks only one level down, into favorableRooms.
     */
    private ArrayList<HotelDetailResult$Room> favorableRooms; //优惠房型
    private ArrayList<HotelDetailResult$Room> companyRooms; //公司价
    private HotelDetailResult$RoomBooking booking;
    private HotelDetailResult$RoomDescription description;

    public ArrayList<HotelDetailResult$Room> getCompanyRooms() {
        return companyRooms;
    }

    public void setCompanyRooms(ArrayList<HotelDetailResult$Room> companyRooms) {
        this.companyRooms = companyRooms;
    }

    public String getFavRoomName() {
        return favRoomName;
    }

    public void setFavRoomName(String favRoomName) {
        this.favRoomName = favRoomName;
    }

    public HotelDetailResult$RoomDescription getDescription() {
        return description;
    }

    public void setDescription(HotelDetailResult$RoomDescription description) {
        this.description = description;
    }

    public ArrayList<HotelDetailResult$Room> getFavorableRooms() {
        return favorableRooms;
    }

    public void setFavorableRooms(ArrayList<HotelDetailResult$Room> favorableRooms) {
        this.favorableRooms = favorableRooms;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomImg() {
        return roomImg;
    }

    public void setRoomImg(String roomImg) {
        this.roomImg = roomImg;
    }

    public HotelDetailResult$RoomBooking getBooking() {
        return booking;
    }

    public void setBooking(HotelDetailResult$RoomBooking booking) {
        this.booking = booking;
    }

    //优惠房型中的最低价，遇到无法解析的价格时停止查找
    public HotelDetailResult$RoomPrice getMinPrice() {
        // Null when there are no favorable rooms, or when none of them has a booking with a
        // roomPrice.
        if (ListUtils.size(favorableRooms) > 0) {
            int value = Integer.MAX_VALUE;
            HotelDetailResult$RoomPrice temp = null;
            int tempProdt;
            try {
                // A null entry in the list also throws inside the try and ends the search.
                for (HotelDetailResult$Room r : favorableRooms) {
                    if (r.getBooking() != null && r.getBooking().getRoomPrice() != null) {
                        // parseInt takes whole numbers only, so "199.5", "" or null throws, and
                        // the cheapest price found so far is kept. Example:
                        // "300","280","abc","200" gives the "280" price.
                        tempProdt = Integer.parseInt(r.getBooking().getRoomPrice().getPrice());
                        // Strict less-than keeps the first of equal prices; the stored RoomPrice
                        // object itself is returned.
                        if (tempProdt < value) {
                            value = tempProdt;
                            temp = r.getBooking().getRoomPrice();
                        }
                    }
                }
            }catch (Exception e){

            }
            return temp;
        }
        return null;
    }
}
