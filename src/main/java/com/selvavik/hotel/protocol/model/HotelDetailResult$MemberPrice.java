package com.selvavik.hotel.protocol.model;

import com.selvavik.hotel.model.InnModel;

public class HotelDetailResult$MemberPrice implements InnModel{
    /**
     * price is kept as text, as in RoomPrice; parse it before comparing amounts.
     */
    private String price;
    private String member;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }
}
